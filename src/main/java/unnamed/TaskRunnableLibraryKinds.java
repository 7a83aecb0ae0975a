package unnamed;

/**
 * The code of {@link TaskRunnable} that the build's TaskRunnable no longer has, moved here
 * unchanged from the first commit's TaskRunnable: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds the default branch of run(). Each
 * block keeps its first-commit lines and order; the comment before it names the first-commit line
 * and the members it stood in. Nothing of the app builds them, so this file stays out of the
 * build.
 */
final class TaskRunnableLibraryKinds {

    // TaskRunnable line 70, in: public final class TaskRunnable > public final void run() > switch (this.kind)
            default:
                // Slots in order: text style, layout direction, list, text, density, font
                // resolver.
                TextStyle style = (TextStyle) this.first;
                LayoutDirection layoutDirection = (LayoutDirection) this.second;
                List list = (List) this.third;
                AnnotatedString text = (AnnotatedString) this.fourth;
                Density density = (Density) this.fifth;
                FontFamily.Resolver painterBuilder = (FontFamily.Resolver) this.sixth;

                BasicText_androidKt.a(style, layoutDirection, list, text, density, painterBuilder);
                break;
}
