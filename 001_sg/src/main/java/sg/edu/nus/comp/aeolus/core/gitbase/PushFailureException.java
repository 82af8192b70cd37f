package sg.edu.nus.comp.aeolus.core.gitbase;

/**
 * Signals a failure to push to the remote repository. Causes may come from
 * Input/Output failure, configuration error, or others.
 * 
 */
public class PushFailureException extends RuntimeException {

	private static final long serialVersionUID = -7234164509206793762L;

	public PushFailureException() {
	}

	public PushFailureException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public PushFailureException(String message, Throwable cause) {
		super(message, cause);
	}

	public PushFailureException(String message) {
		super(message);
	}

	public PushFailureException(Throwable cause) {
		super(cause);
	}

}
