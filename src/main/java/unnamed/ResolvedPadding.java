/*
 * Immutable left, top, right and bottom padding value with field-by-field equality and a matching
 * hash.
 */
package unnamed;

public final class ResolvedPadding
{

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ResolvedPadding(float f, float f1, float f2, float f3)
    {
        left = f;
        top = f1;
        right = f2;
        bottom = f3;
    }

    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof ResolvedPadding))
        {
            return false;
        }
        obj = (ResolvedPadding)obj;
        // Float.compare, unlike ==, treats NaN as equal to itself and 0.0f as different from
        // -0.0f; Float.hashCode agrees with this view for left and bottom.
        if (Float.compare(left, ((ResolvedPadding) (obj)).left) != 0)
        {
            return false;
        }
        if (Float.compare(top, ((ResolvedPadding) (obj)).top) != 0)
        {
            return false;
        }
        if (Float.compare(right, ((ResolvedPadding) (obj)).right) != 0)
        {
            return false;
        } else
        {
            return Float.compare(bottom, ((ResolvedPadding) (obj)).bottom) == 0;
        }
    }

    public final int hashCode()
    {
        // Starts from the hash of left times 31, folds in top and then right through
        // FloatHashing.combine with factor 31, and finally adds the hash of bottom.
        return Float.hashCode(bottom) + FloatHashing.combine(right, FloatHashing.combine(top, Float.hashCode(left) * 31, 31), 31);
    }

    public final String toString()
    {
        // Output looks like ResolvedPaddingValues(left=1.0, top=2.0, right=1.0, bottom=2.0).
        StringBuilder stringbuilder = new StringBuilder("ResolvedPaddingValues(left=");
        stringbuilder.append(left);
        stringbuilder.append(", top=");
        stringbuilder.append(top);
        stringbuilder.append(", right=");
        stringbuilder.append(right);
        stringbuilder.append(", bottom=");
        stringbuilder.append(bottom);
        stringbuilder.append(")");
        return stringbuilder.toString();
    }
}
