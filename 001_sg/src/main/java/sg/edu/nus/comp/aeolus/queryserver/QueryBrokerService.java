/*
 * JAX-RS resource contract under /api with two GET endpoints producing JSON: version and query.
 */
package sg.edu.nus.comp.aeolus.queryserver;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/api")
public interface QueryBrokerService {

	@GET
	@Path("version")
	@Produces(MediaType.APPLICATION_JSON)
	public String getVersion();
	
	/**
	 * A request without an mdx parameter passes an empty string, not null.
	 */
	@GET
	@Path("query")
	@Produces(MediaType.APPLICATION_JSON)
	public String handleQuery(@DefaultValue("") @QueryParam("mdx") String mdx);
}
