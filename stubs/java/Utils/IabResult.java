/*
 * Stand-in for the billing helper's result (see IabHelper): a response code and its message.
 */
package Utils;

public class IabResult {
    public static final int OK = 0;
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
