/*
 * Sends query requests asynchronously through a single JAX-RS client created once for each
 * QueryClient instance.
 */
package sg.edu.nus.comp.aeolus.queryserver;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.InvocationCallback;

public class QueryClient {

	private final Client queryClient = ClientBuilder.newClient();

	private static String buildUrl(QueryServerOld server, String queryStr) {
		return "";
	}

	/**
	 * Returns as soon as the async GET is issued; a failure only prints its stack trace on the
	 * callback thread, and no result reaches the caller.
	 */
	public void sendQuery(QueryServerOld server, String queryStr) {
		queryClient.target(buildUrl(server, queryStr)).request()
				.async().get(new InvocationCallback<String>() {
					@Override
					public void completed(String queryResult) {
					}

					@Override
					public void failed(Throwable throwable) {
						throwable.printStackTrace();
					}
				});

	}
}
