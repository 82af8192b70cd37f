/*
 * Starts the query broker from a YAML file naming the loopback interface and a free port, then
 * expects its version endpoint to answer 0.0.1.
 */
package sg.edu.nus.comp.aeolus.queryserver;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QueryBrokerTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void answersVersionOnConfiguredPort() throws Exception {
    int port;
    // Port 0 lets the system pick a free port; closing the socket first leaves it for the broker.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    File conf = tmp.newFile("aeolus.yaml");
    Files.write(conf.toPath(), ("queryServerConf:\n  netInterface: lo\n  brokerPort: " + port + "\n")
        .getBytes(StandardCharsets.UTF_8));
    Server server = QueryBroker.start(conf.getPath());
    try {
      URL url = new URL("http://127.0.0.1:" + port + "/api/version");
      assertEquals("0.0.1", new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
    } finally {
      // Stopping in finally frees the port even when the assertion fails.
      server.stop();
    }
  }
}
