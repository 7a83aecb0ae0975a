/*
 * Wraps another ImageFilter and forwards calls to it, with the case id picking a variant. With
 * case id 0, isAlphaOnly always returns true and apply passes the delegate's non-null result
 * through m93.r. With any other case id, isLossy and isAlphaOnly use the base ImageFilter instead
 * of the delegate. For prepareInput, isIdentity and applyCrop both branches forward the same call,
 * so the case id makes no difference there.
 */
package unnamed;

public final class DelegatingWrapper extends ImageFilter {
    /**
     * Fixed at construction; 0 selects the variant, and every other value takes the default
     * branches.
     */
    public final int $$CASE_id;
    public final ImageFilter $delegate;

    @Override
    public boolean isLossy() {
        switch (this.$$CASE_id) {
            case 0: {
                return this.$delegate.isLossy();
            }
            default: {
                // Here the base class answers, not the delegate.
                return super.isLossy();
            }
        }
    }

    @Override
    public boolean isAlphaOnly() {
        switch (this.$$CASE_id) {
            case 0: {
                return true;
            }
            default: {
                return super.isAlphaOnly();
            }
        }
    }

    @Override
    public final ItemSet prepareInput(final ItemSet set) {
        final int caseId = this.$$CASE_id;
        final ImageFilter delegate = this.$delegate;
        switch (caseId) {
            case 0: {
                return delegate.prepareInput(set);
            }
            default: {
                return delegate.prepareInput(set);
            }
        }
    }

    @Override
    public final xj4 apply(final q52 kotlinType) {
        final int caseId = this.$$CASE_id;
        final ImageFilter delegate = this.$delegate;
        switch (caseId) {
            case 0: {
                // A null result from the delegate is returned as null without calling m93.r.
                final xj4 application = delegate.apply(kotlinType);
                xj4 uppermostAttached = null;
                if (application != null) {
                    final Symbol symbol = kotlinType.f0().c();
                    // The symbol from kotlinType.f0().c() is passed only when it is a ClassSymbol;
                    // in any other case m93.r gets null as its second argument.
                    uppermostAttached = m93.r(application, symbol instanceof ClassSymbol ? (ClassSymbol) symbol : null);
                }
                return uppermostAttached;
            }
            default: {
                return delegate.apply(kotlinType);
            }
        }
    }

    @Override
    public final boolean isIdentity() {
        final int caseId = this.$$CASE_id;
        final ImageFilter delegate = this.$delegate;
        switch (caseId) {
            case 0: {
                return delegate.isIdentity();
            }
            default: {
                return delegate.isIdentity();
            }
        }
    }

    @Override
    public final q52 applyCrop(final q52 kotlinType, final FilterContext filterContext) {
        final int caseId = this.$$CASE_id;
        final ImageFilter delegate = this.$delegate;
        switch (caseId) {
            case 0: {
                return delegate.applyCrop(kotlinType, filterContext);
            }
            default: {
                return delegate.applyCrop(kotlinType, filterContext);
            }
        }
    }

    public DelegatingWrapper(final ImageFilter image, final int case_id) {
        this.$$CASE_id = case_id;
        this.$delegate = image;
        super();
    }
}
