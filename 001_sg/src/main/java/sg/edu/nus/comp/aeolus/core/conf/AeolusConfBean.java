/*
 * Mutable holder for three groups of settings: the coordination service, the queen server and the
 * query server. Each group is a static nested class whose getters and setters let a mapper bind it
 * by property name. The no-argument constructor creates all three groups, and the group setters
 * reject null, so the group getters never return null. Inside a group, strings stay null and ints
 * stay 0 until they are set.
 */
package sg.edu.nus.comp.aeolus.core.conf;

import com.google.common.base.Preconditions;

public class AeolusConfBean {

  /**
   * The connection string sits in the zkConnection field but is exposed as the connectString
   * property by its accessors, so input must use that property name.
   */
  public static class ZooKeeperConf {
    private String zkConnection;
    private String aeolusRoot;
    /**
     * Plain ints with no range check, left at 0 unless set.
     */
    private int baseSleepTimeMs;
    private int maxRetries;

    public String getConnectString() {
      return zkConnection;
    }

    public void setConnectString(String zkConnection) {
      this.zkConnection = zkConnection;
    }

    /**
     * The root that AeolusConf prefixes to the queen leader and query server node paths.
     */
    public String getAeolusRoot() {
      return aeolusRoot;
    }

    public void setAeolusRoot(String aeolusRoot) {
      this.aeolusRoot = aeolusRoot;
    }

    public int getBaseSleepTimeMs() {
      return baseSleepTimeMs;
    }

    public void setBaseSleepTimeMs(int baseSleepTimeMs) {
      this.baseSleepTimeMs = baseSleepTimeMs;
    }

    public int getMaxRetries() {
      return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
      this.maxRetries = maxRetries;
    }
  }

  /**
   * Queen server settings; AeolusConf exposes metaStoreLocal, port and netInterface, and the rest
   * are reachable only through getBean.
   */
  public static class QueenServerConf {
    private String metaStoreLocal;
    private String metaStoreRemote;
    private int port;
    private String netInterface;
    private int threadPoolSize;

    public String getMetaStoreLocal() {
      return metaStoreLocal;
    }

    public void setMetaStoreLocal(String metaStoreLocal) {
      this.metaStoreLocal = metaStoreLocal;
    }

    public String getMetaStoreRemote() {
      return metaStoreRemote;
    }

    public void setMetaStoreRemote(String metaStoreRemote) {
      this.metaStoreRemote = metaStoreRemote;
    }

    public int getPort() {
      return port;
    }

    public void setPort(int port) {
      this.port = port;
    }

    public String getNetInterface() {
      return netInterface;
    }

    public void setNetInterface(String netInterface) {
      this.netInterface = netInterface;
    }

    public int getThreadPoolSize() {
      return threadPoolSize;
    }

    public void setThreadPoolSize(int threadPoolSize) {
      this.threadPoolSize = threadPoolSize;
    }
  }

  /**
   * Query server settings; AeolusConf exposes netInterface, brokerPort and workerPort, and the
   * pool sizes, local store and cublet worker count are reachable only through getBean.
   */
  public static class QueryServerConf {
    private String netInterface;
    private int brokerPort;
    private int brokerPoolSize;
    private int workerPort;
    private int workerPoolSize;
    private String localStore;
    private int cubletWorkers;

    public String getNetInterface() {
      return netInterface;
    }

    public void setNetInterface(String netInterface) {
      this.netInterface = netInterface;
    }

    public int getBrokerPort() {
      return brokerPort;
    }

    public void setBrokerPort(int brokerPort) {
      this.brokerPort = brokerPort;
    }

    public int getBrokerPoolSize() {
      return brokerPoolSize;
    }

    public void setBrokerPoolSize(int brokerPoolSize) {
      this.brokerPoolSize = brokerPoolSize;
    }

    public int getWorkerPort() {
      return workerPort;
    }

    public void setWorkerPort(int workerPort) {
      this.workerPort = workerPort;
    }

    public int getWorkerPoolSize() {
      return workerPoolSize;
    }

    public void setWorkerPoolSize(int workerPoolSize) {
      this.workerPoolSize = workerPoolSize;
    }

    public String getLocalStore() {
      return localStore;
    }

    public void setLocalStore(String localStore) {
      this.localStore = localStore;
    }

    public int getCubletWorkers() {
      return cubletWorkers;
    }

    public void setCubletWorkers(int cubletWorkers) {
      this.cubletWorkers = cubletWorkers;
    }

  }

  /**
   * Each group starts non-null and the setters keep it that way, so AeolusConf can chain getter
   * calls without null checks.
   */
  private ZooKeeperConf zkConf;
  private QueenServerConf queenConf;
  private QueryServerConf queryConf;

  public AeolusConfBean() {
    this.zkConf = new ZooKeeperConf();
    this.queenConf = new QueenServerConf();
    this.queryConf = new QueryServerConf();
  }

  public void setZooKeeperConf(ZooKeeperConf zkConf) {
    // A null group, such as an explicit null in bound input, fails here with NullPointerException.
    this.zkConf = Preconditions.checkNotNull(zkConf);
  }

  public ZooKeeperConf getZooKeeperConf() {
    return zkConf;
  }

  public void setQueenServerConf(QueenServerConf queenConf) {
    // Same null rule as the coordination group: the queen group can be replaced but never cleared.
    this.queenConf = Preconditions.checkNotNull(queenConf);
  }

  public QueenServerConf getQueenServerConf() {
    return queenConf;
  }

  public void setQueryServerConf(QueryServerConf queryConf) {
    // Same null rule for the query server group.
    this.queryConf = Preconditions.checkNotNull(queryConf);
  }

  public QueryServerConf getQueryServerConf() {
    return queryConf;
  }
}
