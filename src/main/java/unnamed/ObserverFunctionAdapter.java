/*
 * Wraps a Kotlin Function1 so it can be registered as a lifecycle Observer. onChanged hands each
 * value to the function, and equals and hashCode delegate to it, so two adapters wrapping the same
 * function count as the same observer. Every method switches on kind, but each case of each
 * switch, including default, runs identical code, so kind never changes behavior.
 * getFunctionDelegate exposes the wrapped function, and equals reads the same method on the other
 * object.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Adapts a function to an {@link Observer}.
 */
public final class ObserverFunctionAdapter implements androidx.lifecycle.Observer, FunctionAdapter {
    /**
     * Only selects a switch case; no value alters any result, and values outside 0 to 9 reach
     * default.
     */
    public final int kind;
    /**
     * Not null-checked here; a null function makes hashCode and onChanged throw
     * NullPointerException, and equals as well once obj passes both type checks.
     */
    public final Function1 function;

    public ObserverFunctionAdapter(Function1 function, int i) {
        this.kind = i;
        this.function = function;
    }

    /**
     * True only for an object that implements both Observer and FunctionAdapter and whose delegate
     * equals this.function; e.g. adapters around one Function1 with kinds 0 and 5 are equal, while
     * null or an Observer lacking FunctionAdapter gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean falsePredicate = false;
        switch (this.kind) {
            case 9:
            default:
                falsePredicate = false;
                if (obj instanceof Observer) {
                    if (obj instanceof FunctionAdapter) {
                        // Compares through the other side's getFunctionDelegate, so any
                        // FunctionAdapter Observer can match, not just this class.
                        falsePredicate = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                    }
                }
                return falsePredicate;

            case 0:
                falsePredicate = false;
                if (obj instanceof Observer) {
                    if (obj instanceof FunctionAdapter) {
                        falsePredicate = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                    }
                }
                return falsePredicate;

            case 1:
                falsePredicate = false;
                if (obj instanceof Observer) {
                    if (obj instanceof FunctionAdapter) {
                        falsePredicate = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                    }
                }
                return falsePredicate;

            case 2:
                falsePredicate = false;
                if (obj instanceof Observer) {
                    if (obj instanceof FunctionAdapter) {
                        falsePredicate = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                    }
                }
                return falsePredicate;

            case 3:
                falsePredicate = false;
                if (obj instanceof Observer) {
                    if (obj instanceof FunctionAdapter) {
                        falsePredicate = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                    }
                }
                return falsePredicate;

            case 4:
                falsePredicate = false;
                if (obj instanceof Observer) {
                    if (obj instanceof FunctionAdapter) {
                        falsePredicate = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                    }
                }
                return falsePredicate;

            case 5:
                falsePredicate = false;
                if (obj instanceof Observer) {
                    if (obj instanceof FunctionAdapter) {
                        falsePredicate = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                    }
                }
                return falsePredicate;

            case 6:
                falsePredicate = false;
                if (obj instanceof Observer) {
                    if (obj instanceof FunctionAdapter) {
                        falsePredicate = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                    }
                }
                return falsePredicate;
            case 7:
                falsePredicate = false;
                if (obj instanceof Observer) {
                    if (obj instanceof FunctionAdapter) {
                        falsePredicate = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                    }
                }
                return falsePredicate;

            case 8:
                falsePredicate = false;
                if (obj instanceof Observer) {
                    if (obj instanceof FunctionAdapter) {
                        falsePredicate = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                    }
                }
                return falsePredicate;
        }
    }

    /**
     * Every label falls into the one return, so the wrapped function comes back for any kind;
     * equals on other adapters relies on this.
     */
    @Override
    public final Function getFunctionDelegate() {
        switch (this.kind) {
            case 9:
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return this.function;
        }
    }

    /**
     * Hashes the function in every branch, so two adapters around the same function share a hash
     * code, matching equals as hash-based observer collections require.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 9:
                return this.function.hashCode();

            default:
                return this.function.hashCode();

            case 0:
                return this.function.hashCode();

            case 1:
                return this.function.hashCode();

            case 2:
                return this.function.hashCode();

            case 3:
                return this.function.hashCode();

            case 4:
                return this.function.hashCode();

            case 5:
                return this.function.hashCode();

            case 6:
                return this.function.hashCode();

            case 7:
                return this.function.hashCode();

            case 8:
                return this.function.hashCode();
        }
    }

    /**
     * Passes each emitted value unchanged to the function and discards its result; anything the
     * function throws propagates to whoever delivered the change.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 9:
            default:
                this.function.invoke(obj);
                return;

            case 0:
                this.function.invoke(obj);
                return;

            case 1:
                this.function.invoke(obj);
                return;

            case 2:
                this.function.invoke(obj);
                return;

            case 3:
                this.function.invoke(obj);
                return;

            case 4:
                this.function.invoke(obj);
                return;

            case 5:
                this.function.invoke(obj);
                return;

            case 6:
                this.function.invoke(obj);
                return;

            case 7:
                this.function.invoke(obj);
                return;

            case 8:
                this.function.invoke(obj);
                return;
        }
    }

}
