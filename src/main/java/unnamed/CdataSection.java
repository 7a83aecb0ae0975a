/*
 * A TextToken whose toString wraps its data in a CDATA section with no escaping.
 */
package unnamed;

public final class CdataSection extends TextToken {
    @Override
    public final String toString()
    {
        return "<![CDATA["+data+"]]>";
    }
    public CdataSection(int i) {
        super(i);
    }
}
