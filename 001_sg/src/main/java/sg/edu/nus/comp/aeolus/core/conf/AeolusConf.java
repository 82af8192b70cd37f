/*
 * Wraps a configuration bean read from YAML and offers typed getters for the coordination, queen
 * server and query server settings. The URL, File and byte-array constructors all pass a stream to
 * the InputStream constructor. The default constructor yields a bean whose groups exist but hold
 * only null and 0 values. The location getters join the configured root with fixed node names.
 */
package sg.edu.nus.comp.aeolus.core.conf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.google.common.base.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@JsonIgnoreProperties
public class AeolusConf {

  public static String QUEEN_ROOT = "queen";
  /**
   * The leader node's path below the root, built as queen/leader.
   */
  public static String QUEEN_LEADER = QUEEN_ROOT + '/' + "leader";

  public static String QUERY_SERVER_ROOT = "server";

  public static String MEMBER_SERVICE = "members";
  public static String PAYLOAD_SERVICE = "payloads";

  private AeolusConfBean confBean;

  public AeolusConf() {
    this.confBean = new AeolusConfBean();
  }

  public AeolusConf(InputStream in) throws IOException {
    ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
    // YAML keys with no matching bean property are skipped instead of failing the parse.
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    this.confBean = mapper.readValue(Preconditions.checkNotNull(in),
      AeolusConfBean.class);
  }

  public AeolusConf(URL url) throws IOException {
    // A null argument fails with NullPointerException before any stream is opened.
    this(Preconditions.checkNotNull(url).openStream());
  }

  public AeolusConf(File in) throws IOException {
    // A missing or unreadable file surfaces as FileNotFoundException, which is an IOException.
    this(new FileInputStream(Preconditions.checkNotNull(in)));
  }

  public AeolusConf(byte[] in) throws IOException {
    this(new ByteArrayInputStream(Preconditions.checkNotNull(in)));
  }

  public String getZooKeeperConnectString() {
    // If the YAML leaves out a value, the bean keeps its default and this returns null; an absent
    // int setting returns 0.
    return this.confBean.getZooKeeperConf().getConnectString();
  }

  public String getMetaStoreLocal() {
    return this.confBean.getQueenServerConf().getMetaStoreLocal();
  }

  public int getQueenServerPort() {
    return this.confBean.getQueenServerConf().getPort();
  }

  public String getQueenServerNetInterface() {
    return this.confBean.getQueenServerConf().getNetInterface();
  }

  /**
   * With the root set to aeolus, this returns aeolus/queen/leader.
   */
  public String getQueenLeaderLocation() {
    return this.confBean.getZooKeeperConf().getAeolusRoot() + '/'
      + AeolusConf.QUEEN_LEADER;
  }

  /**
   * With the root set to aeolus, this returns aeolus/server.
   */
  public String getQueryServerLocation() {
    return this.confBean.getZooKeeperConf().getAeolusRoot() + '/'
      + AeolusConf.QUERY_SERVER_ROOT;
  }

  public AeolusConfBean getBean() {
    return this.confBean;
  }

  public int getQueryServerBrokerPort() {
    return this.confBean.getQueryServerConf().getBrokerPort();
  }

  public int getQueryServerWorkerPort() {
    return this.confBean.getQueryServerConf().getWorkerPort();
  }

  public String getQueryServerNetInterface() {
    return this.confBean.getQueryServerConf().getNetInterface();
  }

  @Override
  public String toString() {
    ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
    try {
      // Renders the bean, not this wrapper, as YAML; a serialization failure is rethrown as an
      // unchecked exception.
      return mapper.writeValueAsString(this.confBean);
    } catch (JsonProcessingException e) {
      throw new RuntimeException(e);
    }
  }
}
