/*
 * JAX-RS contract for the query server's /v1 REST surface. It covers plain-text metrics, JSON
 * server and cube information, reloads, and MDX drill queries returning an olap4j CellSet. It also
 * covers cohort analysis, funnel analysis and cohort management. POST endpoints take a JSON body
 * deserialized into ExtendedCohortQuery or FunnelQuery, and most cohort endpoints also receive the
 * Jetty Request through @Context. Most methods return QueryResult.
 */
package sg.edu.nus.comp.aeolus.queryserver;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.eclipse.jetty.server.Request;
import org.olap4j.CellSet;

import sg.edu.nus.comp.aeolus.core.cohort.query.ExtendedCohortQuery;
import sg.edu.nus.comp.aeolus.core.cohort.query.FunnelQuery;

/**
 * Every path below resolves under /v1, so metrics/jetty serves GET /v1/metrics/jetty.
 */
@Path("/v1")
public interface QueryServerAPI {

    // Get JVM Metrics Set By Category

    @Path("metrics/jvm/{cat}")
    @GET
    @Produces("text/plain")
    public String getJvmMetricSetByCategory(@PathParam("cat") String category);

    /**
     * Unlike the JVM endpoint, this one takes no path parameter and returns a single plain-text
     * body.
     */
    @Path("metrics/jetty")
    @GET
    @Produces("text/plain")
    public String getJettyMetricSet();

    /**
     * Takes no input; the QueryResult is serialized by the JSON provider registered with the
     * JAX-RS runtime.
     */
    @Path("serverInfo")
    @GET
    @Produces("application/json")
    public QueryResult getQueryServerInfo();

    @Path("reload")
    @GET
    @Produces("application/json")
    public QueryResult reload(@QueryParam("cube") String cube);

    // get all cublets for a given cube
    @Path("cublets")
    @GET
    @Produces("application/json")
    public QueryResult getCubeInfo(@QueryParam("cube") String cube);

    /**
     * A missing mdx arrives as an empty string rather than null, unlike cube on reload and
     * cublets.
     */
    @GET
    @Path("drill")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public CellSet processDrillQuery(@DefaultValue("") @QueryParam("mdx") String mdx);

    // Perform the extended cohort query
    @Path("cohort/analysis")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    public QueryResult performExtendedCohortQuery(@Context Request request, ExtendedCohortQuery cohortQuery);

    // Perform the extended cohort query for user activities
    @Path("cohort/analysis/activities")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    public QueryResult performExtendedCohortQueryActivities(@Context Request request, ExtendedCohortQuery cohortQuery);

    // Funnel analysis
    @Path("cohort/funnel")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    public QueryResult performFunnelAnalysis(@Context Request request, FunnelQuery funnelQuery);

    // Functions for managing cohorts
    // Create new cohort
    @Path("cohort/manage/create")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    public QueryResult createCohort(@Context Request request, ExtendedCohortQuery cohortQuery);

    // Delete cohort
    @Path("cohort/manage/remove/{cohortName}")
    @GET
    @Produces("application/json")
    @Consumes("application/json")
    public QueryResult removeCohort(@Context Request request, @PathParam("cohortName") String cohortName);

    // Rename cohort
    @Path("cohort/manage/rename")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    public QueryResult renameCohort(@Context Request request, ExtendedCohortQuery cohortQuery);

    // Retrieve all cohorts
    @Path("cohort/listCohort")
    @GET
    @Produces("application/json")
    public QueryResult listCohorts(@Context Request request);

    // Show all users for given cohort
    @Path("cohort/listUser/{cohort}")
    @GET
    @Produces("application/json")
    public QueryResult listCohortUsers(@Context Request request, @PathParam("cohort") String cohort);

    // Show all activities for given user
    @Path("cohort/listUserActivities/{uid}")
    @GET
    @Produces("application/json")
    public QueryResult listUserActivities(@Context Request request, @PathParam("uid") String uid);
}
