/*
 * JAX-RS implementation of QueryBrokerService; the container injects the request headers into the
 * header field, and getVersion reports a fixed string.
 */
package sg.edu.nus.comp.aeolus.queryserver;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;

public class QueryBrokerController implements QueryBrokerService {

	private QueryServerModel model;
	private QueryServerView view;
	@Context
	private HttpHeaders header;

	@Override
	public String getVersion() {
		return "0.0.1";
	}

	@Override
	public String handleQuery(String mdx) {
		return null;
	}
}
