/*
 * Turns a classifier declaration into display text in one of three styles picked by the integer
 * mode. Mode 0 formats the fully qualified name through the render context. Mode 1 joins the names
 * of the classifier and its enclosing classifiers. Any other mode builds a package-qualified
 * dotted name recursively in qualifiedName. A type parameter gets only its own simple name in all
 * three styles.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class ClassNameRenderer {

    public static final ClassNameRenderer FULLY_QUALIFIED;
    public static final ClassNameRenderer OUTER_CHAIN;
    public static final ClassNameRenderer SHORT_NAME;

    static {
        FULLY_QUALIFIED = new ClassNameRenderer(0);
        OUTER_CHAIN = new ClassNameRenderer(1);
        SHORT_NAME = new ClassNameRenderer(2);
    }

   public final int mode;

   public ClassNameRenderer(int mode) {
      this.mode = mode;
   }

   public final String render(ClassifierDecl classifier, RenderContext renderer) {
      switch (this.mode) {
         case 0: {
            String result;
            if (classifier instanceof TypeParameterNode) {
               SimpleName name = ((TypeParameterNode) classifier).getName();
               // Fails fast with a NullPointerException when the type parameter has no name.
               name.getClass();

               result = renderer.renderName(name, false);
            } else {
                RawQualifiedName fqName = DeclarationUtils.fqNameOf(classifier);
                fqName.getClass();

               result = renderer.formatQualified(CoreUtils.renderQualified(RawQualifiedName.segments(fqName)));
            }

            return result;
         }
         case 1: {
            String result;
            if (classifier instanceof TypeParameterNode) {
                SimpleName name = ((TypeParameterNode) classifier).getName();
                name.getClass();

               result = renderer.renderName(name, false);
            } else {
                // The do-while always records the classifier's own name, then keeps climbing while
                // the enclosing scope is a TypeParams; the first scope that is not one ends the
                // walk and adds no name.
                NameScope currentClassifier = classifier;
                ArrayList parts = new ArrayList();

               // collect the names outwards through all enclosing classes
               do {
                  parts.add(currentClassifier.getName());
                  currentClassifier = currentClassifier.getEnclosing();
               } while (currentClassifier instanceof TypeParams);
               // Names were gathered innermost first, so reversing puts the outermost first: C
               // nested in B nested in A yields A, B, C, rendered as A.B.C.
               Collections.reverse(parts);

               result = CoreUtils.renderQualified(new NameSequence(parts));
            }

            return result;
         }
         default:
            return qualifiedName(classifier);
      }
   }

   /**
    * Recurses up through enclosing TypeParams scopes until it meets a TypedConstant, whose package
    * name becomes the prefix; any other container gives no prefix, and a null container throws at
    * once.
    */
   public static final String qualifiedName(ClassifierDecl classifier) {
       SimpleName name = classifier.getName();
       name.getClass();
       String simpleName = CoreUtils.renderName(name);
      if (classifier instanceof TypeParameterNode) {
         return simpleName;
      } else {
          NameScope container = classifier.getEnclosing();
          container.getClass();

         String parentName;
         if (container instanceof TypeParams) {
             parentName = qualifiedName((ClassifierDecl) container);

         } else if (container instanceof TypedConstant) {
             RawQualifiedName fqName = ((PackageFragmentImpl) (TypedConstant) container).packageData.fqName;
             fqName.getClass();

            parentName = CoreUtils.renderQualified(RawQualifiedName.segments(fqName));
         } else {
            parentName = null;
         }

         // A null or empty prefix leaves the bare simple name, so Foo stays Foo; otherwise Foo
         // under prefix a.b becomes a.b.Foo.
         return parentName == null || parentName.equals("") ? simpleName : parentName + "." + simpleName;

      }
   }
}
