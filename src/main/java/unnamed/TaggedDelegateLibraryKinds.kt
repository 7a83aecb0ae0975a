package unnamed

import android.graphics.Canvas
import android.text.StaticLayout
import androidx.activity.compose.ActivityResultRegistryKt
import androidx.compose.runtime.State
import androidx.compose.ui.platform.FocusFinderCompat
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.MotionMeasurer
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.core.app.SharedElementCallback
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentKt
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.internal.StaticLayoutBuilderConfigurer
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * The code of [TaggedDelegate] that the build's TaggedDelegate no longer has, moved here unchanged
 * from the first commit's TaggedDelegate: R8 merged library classes with it under one name, and
 * the build keeps only its app branches. It holds branch 3 of onActivityResult() and the methods
 * onSharedElementsReady, get, onCommitContent, run, onCornerSizeChange, toPixels and 3 more. Each
 * block keeps its first-commit lines and order; the comment before it names the first-commit line
 * and the members it stood in. Nothing of the app builds them, so this file stays out of the
 * build.
 */
class TaggedDelegateLibraryKinds {

    // TaggedDelegate line 177, in: class TaggedDelegate(val delegate: Any, val kind: Int) :
            else -> FragmentKt.a(delegate as u51<Any?, Bundle, Unit?>, requestKey, result)
        }
    }

    override fun onSharedElementsReady() {
        (delegate as android.app.SharedElementCallback.OnSharedElementsReadyListener).onSharedElementsReady()
    }

    override fun get(focused: View?, direction: View?): View? {
        return FocusFinderCompat.a(delegate as FocusFinderCompat?, focused, direction)
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat?,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        return InputConnectionCompat.a(delegate as View, inputContentInfo, flags, opts)
    }

    override fun run(canvas: Canvas) {
        when (kind) {
            // Kind 19 draws for MaskableFrameLayout; every other kind assumes a NavigationView
            // delegate.
            19 -> MaskableFrameLayout.b(delegate as MaskableFrameLayout, canvas)
            else -> NavigationView.a(delegate as NavigationView, canvas)
        }
    }

    override fun onCornerSizeChange(cornerSize: Float) {
        MaterialButton.f(delegate as MaterialButton, cornerSize)
    }

    override fun toPixels(value: Float): Float {
        return when (kind) {
            // Kind 22 converts through a Density delegate; other kinds use the constraintlayout
            // State.
            22 -> MotionMeasurer.a(delegate as Density?, value)
            else -> androidx.constraintlayout.compose.State.a(
                delegate as androidx.constraintlayout.compose.State?,
                value
            )
        }
    }

    override fun configure(builder: StaticLayout.Builder) {
        TextInputLayout.b(delegate as TextInputLayout?, builder)
    }

    // Creates an instance via the no-args constructor (kind 9) or the allocator.
    override fun a(): Any? {
        when (kind) {
            9 -> {
                val constructor = delegate as Constructor<*>
                var instance: Any? = null
                try {
                    // Kind 9 uses the no-args constructor; every other kind allocates through
                    // Allocator.
                    instance = constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                            "Failed to invoke constructor '" + ReflectionHelper2.describe(constructor) + "' with no args", e
                    )
                } catch (e: InvocationTargetException) {
                    // The exception thrown inside the constructor is reported as the cause, rather
                    // than the reflective wrapper.
                    BitmapUnsupportedHandler.fail(
                            "Failed to invoke constructor '" + ReflectionHelper2.describe(constructor) + "' with no args",
                            e.cause
                    )
                } catch (e: IllegalAccessException) {
                    BitmapUnsupportedHandler.fail(
                            "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e
                    )
                }

                // Instance is still null here only if none of the handlers above ended the call.
                return instance
            }
            else -> {
                val type = delegate as Class<*>?
                try {
                    // Any failure while allocating is rethrown as RuntimeException with the type
                    // named in the message.
                    return Allocator.instance.allocate(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                            ("Unable to create instance of " + type + ". Registering an InstanceCreator"
                                    + " or a TypeAdapter for this type, or adding a no-args constructor may"
                                    + " fix this problem."),
                            e
                    )
                }
            }

    // TaggedDelegate line 287, in: class TaggedDelegate(val delegate: Any, val kind: Int) : > override fun onActivityResult(result: Any?) > when (kind)
            // Kind 3 passes the raw result to the State delegate without checking it.
            3 -> ActivityResultRegistryKt.a(delegate as State<*>?, result)

    // TaggedDelegate line 368, in: class TaggedDelegate(val delegate: Any, val kind: Int) :
    override fun perform(view: View?, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(delegate as BottomSheetDragHandleView?, view, arguments)
    }
}
