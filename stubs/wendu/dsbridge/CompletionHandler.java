// Stand-in for DSBridge's CompletionHandler (wendu.dsbridge, not served): how a Java method answers the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
