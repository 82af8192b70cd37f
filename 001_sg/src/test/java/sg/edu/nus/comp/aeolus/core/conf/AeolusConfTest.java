/*
 * Parses a YAML configuration whose sections carry extra keys and checks every getter, including
 * the ZooKeeper paths built under aeolusRoot. It then feeds toString back in to show the output
 * round-trips, and expects a null section to fail with IOException.
 */
package sg.edu.nus.comp.aeolus.core.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class AeolusConfTest {

  @Test
  public void readsYamlAndWritesItBack() throws IOException {
    // The extra keys colour and unknownConf do not stop parsing.
    String yaml = "zooKeeperConf:\n  connectString: zk:2181\n  aeolusRoot: /aeolus\n  colour: red\n"
        + "queenServerConf:\n  metaStoreLocal: /tmp/meta\n  port: 7000\n  netInterface: eth0\n"
        + "queryServerConf:\n  netInterface: lo\n  brokerPort: 9001\n  workerPort: 9002\n"
        + "unknownConf: 1\n";
    AeolusConf conf = new AeolusConf(yaml.getBytes(StandardCharsets.UTF_8));
    assertEquals("zk:2181", conf.getZooKeeperConnectString());
    assertEquals("/tmp/meta", conf.getMetaStoreLocal());
    assertEquals(7000, conf.getQueenServerPort());
    assertEquals("eth0", conf.getQueenServerNetInterface());
    assertEquals(9001, conf.getQueryServerBrokerPort());
    assertEquals(9002, conf.getQueryServerWorkerPort());
    assertEquals("lo", conf.getQueryServerNetInterface());
    // Both locations are derived from the aeolusRoot /aeolus.
    assertEquals("/aeolus/queen/leader", conf.getQueenLeaderLocation());
    assertEquals("/aeolus/server", conf.getQueryServerLocation());

    // toString must yield YAML that the constructor accepts again.
    AeolusConf back = new AeolusConf(conf.toString().getBytes(StandardCharsets.UTF_8));
    assertEquals(conf.toString(), back.toString());
    assertEquals(9001, back.getQueryServerBrokerPort());

    assertThrows(IOException.class,
        () -> new AeolusConf("queryServerConf: null\n".getBytes(StandardCharsets.UTF_8)));
  }
}
