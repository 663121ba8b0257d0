/*
 * A slash-separated resource path.
 */
package query;

public class ResourcePath {
    private final String path;

    public ResourcePath(String path) {
        this.path = path;
    }

    public String lastSegment() {
        // "rooms/r1/messages" gives "messages". A path with no slash gives itself back, because
        // lastIndexOf returns -1.
        return this.path.substring(this.path.lastIndexOf('/') + 1);
    }
}
