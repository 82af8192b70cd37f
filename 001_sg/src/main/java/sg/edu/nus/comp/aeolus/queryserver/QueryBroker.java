package sg.edu.nus.comp.aeolus.queryserver;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.eclipse.jetty.server.Server;
import org.glassfish.jersey.jetty.JettyHttpContainer;
import org.glassfish.jersey.server.ContainerFactory;
import org.glassfish.jersey.server.ResourceConfig;

import sg.edu.nus.comp.aeolus.core.conf.AeolusConf;

/**
 * Serves QueryBrokerController on the IPv4 address of the configured query server interface and
 * its broker port.
 */
public class QueryBroker {

	public static Server start(String confFile) throws Exception {
		AeolusConf conf = new AeolusConf(new File(confFile));
		InetAddress address = Collections.list(NetworkInterface
				.getByName(conf.getQueryServerNetInterface()).getInetAddresses()).stream()
				.filter(a -> a instanceof Inet4Address).findFirst().get();
		Server server = new Server(new InetSocketAddress(address, conf.getQueryServerBrokerPort()));
		server.setHandler(ContainerFactory.createContainer(JettyHttpContainer.class,
				new ResourceConfig(QueryBrokerController.class)));
		server.start();
		return server;
	}

	/**
	 * Usage: QueryBroker <AeolusConf YAML file>; runs until the process is stopped.
	 */
	public static void main(String[] args) throws Exception {
		start(args[0]).join();
	}
}
