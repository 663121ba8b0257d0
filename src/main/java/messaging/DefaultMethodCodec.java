/*
 * Same serialization as DefaultMessageCodec, with its own singleton instance.
 */
package messaging;

public class DefaultMethodCodec extends DefaultMessageCodec {
    public static final DefaultMethodCodec INSTANCE = new DefaultMethodCodec();
}
