/*
 * Checks a callable's return type: matches passes the callable's built-ins to the stored factory
 * and compares the result with the declared return type, while explain lets ClassUtil word the
 * failure.
 */
package unnamed;

public abstract class ReturnTypeConstraint implements DescriptorCheck {
   public final String description;
   public final UnaryFunction valueFactory;

   public ReturnTypeConstraint(String name, UnaryFunction valueFactory) {
      this.valueFactory = valueFactory;
      // For a name such as Unit the description reads "must return Unit".
      this.description = "must return ".concat(name);
   }

   @Override
   public final String explain(CallableInfo function) {
      return ClassUtil.failureMessage(this, function);
   }

   @Override
   public final String getDescription() {
      return this.description;
   }

   @Override
   public final boolean matches(CallableInfo functionDescriptor) {
      return RuntimeChecks.areEqual(functionDescriptor.returnType, this.valueFactory.invoke(DescriptorHelpers.builtInsOf(functionDescriptor)));
   }
}
