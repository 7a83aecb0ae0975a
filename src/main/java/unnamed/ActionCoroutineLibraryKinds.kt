package unnamed

import androidx.compose.foundation.MutatePriority

/**
 * The code of [ActionCoroutine] that the build's ActionCoroutine no longer has, moved here
 * unchanged from the first commit's ActionCoroutine: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds the default branch of run(). Each
 * block keeps its first-commit lines and order; the comment before it names the first-commit line
 * and the members it stood in. Nothing of the app builds them, so this file stays out of the
 * build.
 */
class ActionCoroutineLibraryKinds {

    // ActionCoroutine line 40, in: class ActionCoroutine(private val receiver: Any, private val _bitma... > suspend fun run() > when (_bitmap)
            else -> (receiver as HapticModifierNode).state.transformState.mutate(
                MutatePriority.Default,
                MutationBlock(
                    2,
                    null
                )
            )
}
