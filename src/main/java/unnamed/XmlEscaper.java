package unnamed;

/**
 * The opening of a GPX file written by the app: XML declaration, the gpx element naming the
 * creator, and the file name as metadata name.
 */
public final class XmlEscaper {
    public final String name;

    public XmlEscaper(String name) {
        this.name = name;
    }

    public String header(String fileName) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<gpx version=\"1.1\" creator=\"" + KmlWriter.escape(this.name) + "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                + "<metadata><name>" + KmlWriter.escape(fileName) + "</name></metadata>\n";
    }
}
