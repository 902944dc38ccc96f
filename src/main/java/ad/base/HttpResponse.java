/*
 * Component describing an HTTP reply: a success flag plus the body as raw bytes or as text.
 */
package ad.base;

public interface HttpResponse extends Component {

    boolean isSuccess();

    byte[] getBuffer();

    String getText();

}
