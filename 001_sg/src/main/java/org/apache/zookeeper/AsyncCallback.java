package org.apache.zookeeper;

import java.util.List;

import org.apache.yetus.audience.InterfaceAudience;
import org.apache.zookeeper.data.ACL;
import org.apache.zookeeper.data.Stat;

/**
 * This interface specifies the public interface an asynchronous callback
 * should implement.
 *
 */
@InterfaceAudience.Public
public interface AsyncCallback {
    /**
     * This is the asynchronous version of the ZooKeeper create
     *
     */
    @InterfaceAudience.Public
    interface StringCallback extends AsyncCallback {
        /**
         * Process the result of the asynchronous call.
         *
         * @see {@link ZooKeeper#create(String, byte[], List, CreateMode, StringCallback, Object)}
         *
         * @param rc The return code or the result of the call.
         * @param path The path that we passed to create.
         * @param ctx The context that we passed to create.
         * @param name The name of the Znode that was created.
         */
        void processResult(int rc, String path, Object ctx, String name);
    }

    /**
     * This is the asynchronous version of the ZooKeeper create2
     *    This is simular to StringCallback, but passes a stat
     *    that can be filled out by server.
     */
   interface Create2Callback extends AsyncCallback {
        /**
         * Process the result of the asynchronous call.
         * @see {@link ZooKeeper#create(String, byte[], List, CreateMode, StringCallback, Object)}
         *
         * @param rc The return code or the result of the call.
         * @param path The path that we passed to create.
         * @param ctx The context that we passed to create.
         * @param name The name of the Znode that was created.
         * @param stat Created znode's stat
         */
        void processResult(int rc, String path, Object ctx, String name, Stat stat);
    }

    /**
     * This is the asynchronous version of the ZooKeeper multi.
     */
    @InterfaceAudience.Public
    interface MultiCallback extends AsyncCallback {
        /**
         * Process the result of the asynchronous call.
         *
         * @see {@link ZooKeeper#multi(java.lang.Iterable, AsyncCallback.MultiCallback, Object)}
         *
         * @param rc The return code or the result of the call.
         * @param path The path that we passed to create.
         * @param ctx The context that we passed to create.
         * @param opResults The zk operations results from the asynchronous call.
         */
        void processResult(int rc, String path, Object ctx, List<OpResult> opResults);
    }

    /**
     * This is the asynchronous version of the ZooKeeper delete.
     */
    @InterfaceAudience.Public
    interface VoidCallback extends AsyncCallback {
        /**
         * Process the result of the asynchronous call.
         *
         * @see {@link ZooKeeper#delete(String, int, VoidCallback, Object)}
         *
         * @param rc The return code or the result of the call.
         * @param path The path that we passed to delete.
         * @param ctx The context that we passed to delete.
         */
        void processResult(int rc, String path, Object ctx);
    }

    /**
     * This is the asynchronous version of the ZooKeeper exists.
     */
    @InterfaceAudience.Public
    interface StatCallback extends AsyncCallback {

        /**
         * Process the result of the asynchronous call.
         *
         * @see {@link ZooKeeper#exists(String, boolean, StatCallback, Object)}
         * @see {@link ZooKeeper#exists(String, org.apache.zookeeper.Watcher, StatCallback, Object)}
         *
         * @param rc The return code or the result of the call.
         * @param path The path that we passed to exists.
         * @param ctx The context that we passed to exists.
         * @param stat The stat of the node. If set this node exists. If unset the node doesn't exist.
         *             This should be ignored if the result code is an error code.
         */
        void processResult(int rc, String path, Object ctx, Stat stat);
    }

    /**
     * This is the asynchronous version of the ZooKeeper getData.
     */
    @InterfaceAudience.Public
    interface DataCallback extends AsyncCallback {
        /**
         * Process the result of the asynchronous call.
         *
         * @see {@link ZooKeeper#getData(String, boolean, DataCallback, Object)}
         * @see {@link ZooKeeper#getData(String, org.apache.zookeeper.Watcher, DataCallback, Object)}
         *
         * @param rc The return code or the result of the call.
         * @param path The path that we passed to getData.
         * @param ctx The context that we passed to getData.
         * @param data The node data.
         * @param stat The stat information for the node.
         */
        void processResult(int rc, String path, Object ctx, byte[] data, Stat stat);
    }

    /**
     * This is the asynchronous version of the ZooKeeper getACL.
     */
    @InterfaceAudience.Public
    interface ACLCallback extends AsyncCallback {

        /**
         * Process the result of the asynchronous call.
         *
         * @see {@link ZooKeeper#getACL(String, Stat, AsyncCallback.ACLCallback, Object)}
         *
         * @param rc The return code or the result of the call.
         * @param path The path that we passed to getACL.
         * @param ctx The context that we passed to getACL.
         * @param acl The acl information.
         * @param stat The stat information for the node.
         */
        void processResult(int rc, String path, Object ctx, List<ACL> acl, Stat stat);
    }

    /**
     * This is the asynchronous version of the ZooKeeper getChildren.
     */
    @InterfaceAudience.Public
    interface ChildrenCallback extends AsyncCallback {

        /**
         * Process the result of the asynchronous call.
         *
         * @see {@link ZooKeeper#getChildren(String, boolean, ChildrenCallback, Object)}
         * @see {@link ZooKeeper#getChildren(String, org.apache.zookeeper.Watcher, ChildrenCallback, Object)}
         *
         * @param rc The return code or 0 if the call succeeded.
         * @param path The path that we passed to getChildren.
         * @param ctx The context that we passed to getChildren.
         * @param children The children's path for the node.
         */
        void processResult(int rc, String path, Object ctx, List<String> children);

    }

    /**
     * This is the asynchronous version of the ZooKeeper getChildren.
     */
    @InterfaceAudience.Public
    interface Children2Callback extends AsyncCallback {
        /**
         *
         * Process the result of the asynchronous call.
         *
         * @see {@link ZooKeeper#getChildren(String, boolean, Children2Callback, Object)}
         * @see {@link ZooKeeper#getChildren(String, org.apache.zookeeper.Watcher, Children2Callback, Object)}
         *
         * @param rc The return code or 0 if the call succeeded.
         * @param path The path that we passed to getChildren.
         * @param ctx The context that we passed to getChildren.
         * @param children The children of the node.
         * @param stat The stat information for the node.
         *
         */
        void processResult(int rc, String path, Object ctx, List<String> children, Stat stat);
    }

}
