package com.vmware.vdi.agent.common.daas;

import com.jaldetro.util.Security;
import com.vmware.vdi.logger.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;
import io.netty.util.concurrent.GenericFutureListener;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class UdpClient {
    private static Logger log = Logger.getLogger(UdpClient.class);

    private static final String PACKET_SIGNATURE = "DT";
    private static final int SEQ_NO_SIZE = 8;
    private static final String CHAR_ENCODING = "UTF-8";
    /**
     * Per instance, so stopping one UdpClient leaves the others started.
     */
    private volatile boolean started = false;

    /**
     * Supplied by the caller in start and shared with it. Every datagram sent increments it, and
     * the new value is written into the packet.
     */
    AtomicLong brokerSeqNo;
    private String key;
    private int udpPort;
    private List<String> hosts;
    
    // Map of session id -> user guid, read and changed only in synchronized methods
    private final Map<String, String> sessions = new HashMap<String,String>();
    
    // The scheduler for all heartbeats and user activity messages
    // (passed in or created depending on the constructor arguments)
    private ScheduledExecutorService regularTaskScheduler = null;
    // An executor service used by DaaS classes
    // (passed in or created depending on the constructor arguments)
    private ExecutorService daasThreads = null;
    
    private ScheduledFuture heartbeatFuture = null;
    // Scheduled future for the Active User timer task.
    private ScheduledFuture activityFuture = null;

    //Keep track of whether we created the thread pools or if they were passed to the constructor
    private boolean createdThreadPools = false;
    
    private ChannelFuture bindFuture = null;
    private Channel udpChannel = null;
    private NioEventLoopGroup nioEventLoopGroup = null;
    
    private final String SESSION_DATA_NA = "SESSION_DATA_NOT_AVAILABLE";
    
    /**
     * 
     * @param taskScheduler
     *            the {@link ScheduledExecutorService} that will run any timer tasks created by the UdpClient.
     * @param daasThreads
     *            an {@link ExecutorService} used by any DaaS classes created by the UdpClient.
     */
    public UdpClient(ScheduledExecutorService taskScheduler, ExecutorService daasThreads) {
        // Both pools are required, because heartbeats, activity messages and async sends depend on
        // them.
        if (taskScheduler == null || daasThreads == null) {
            log.error("Must specify thread pools for UdpClient");
            throw new IllegalArgumentException("Must specify thread pools");
        }

        regularTaskScheduler = taskScheduler;
        this.daasThreads = daasThreads;
    }

    /**
     * Creates its own thread pools. If thread pool configuration is
     * necessary, use {@link #UdpClient(ScheduledExecutorService, ExecutorService)} instead.
     * <ul>
     * <li>taskScheduler core threads: 1</li>
     * <li>daasThreads: cached thread pool</li>
     * </ul>
     * These pools can be overridden by using the appropriate constructor, that passes in thread pools.
     */
    public UdpClient() {
        this(Executors.newScheduledThreadPool(1), Executors.newCachedThreadPool());
        // Only pools created here are shut down later in stop. Pools passed in by the caller stay
        // the caller's job.
        createdThreadPools = true;
    }
    
    /**
     * Starts the UDP client; does not begin heartbeats.
     * 
     * @param brokerSeqNo
     * @param remoteHosts
     * @param port
     * @param key
     * @throws Exception
     */
    public void start(AtomicLong brokerSeqNo, List<String> remoteHosts, int port, String key) throws Exception {

        this.brokerSeqNo = brokerSeqNo;
        this.udpPort = port;
        this.hosts = remoteHosts;
        this.key = key;

        // Pools this client made are shut down in stop, so a start after stop makes them again.
        if (regularTaskScheduler == null) {
            regularTaskScheduler = Executors.newScheduledThreadPool(1);
            daasThreads = Executors.newCachedThreadPool();
            createdThreadPools = true;
        }

        // A new event loop group is made on every start. Call stop before starting again, or the
        // previous group is left running.
        nioEventLoopGroup = new NioEventLoopGroup();
        try {
            Bootstrap bootstrap = new Bootstrap();
            bootstrap.channel(NioDatagramChannel.class);
            bootstrap.group(nioEventLoopGroup);
            bootstrap.handler(new ChannelInitializer<NioDatagramChannel>() {
                @Override
                public void channelActive(ChannelHandlerContext ctx) throws Exception {
                    super.channelActive(ctx);
                }

                @Override
                protected void initChannel(NioDatagramChannel ch) throws Exception {
                    ChannelInboundHandlerAdapter inboundHandler = new ChannelInboundHandlerAdapter();
                    ch.pipeline().addLast("DaasUpstreamHandler", inboundHandler);
                }
            });

            // Binds to port 0, an ephemeral local port. The destination host and port are set on
            // each datagram instead.
            bindFuture = bootstrap.bind(0).sync();
            udpChannel = bindFuture.channel();

            // If the bind is interrupted this line is never reached, so the client stays not
            // started and the heartbeat and send calls refuse to run.
            started = true;

        } catch (InterruptedException ie) {
            if (log.isDebugEnabled()) {
                log.debug("UdpClient interrupted: " + ie, ie);
            }
            // The caller sees the interrupt status; the group that never bound is released.
            Thread.currentThread().interrupt();
            nioEventLoopGroup.shutdownGracefully();
        } catch (Exception e) {
            nioEventLoopGroup.shutdownGracefully();
            throw e;
        }
    }
 
    /**
     * Stops the UDP client.
     * Stops everything including heartbeats, commands and network communications.
     * If you wish to restart {@link #start(AtomicLong, List, int, String)} must be called again.
     */
    public void stop() {
        started = false;
        stopHeartbeat();
        stopUserActivity();
        
        // If we created the threadpools we have to shut them down
        // otherwise this is left to whoever passed them in.
        if (createdThreadPools) {
            // Both pools are shut down; start makes new ones if this instance is started again.
            createdThreadPools = false;
            regularTaskScheduler.shutdownNow();
            regularTaskScheduler = null;
            daasThreads.shutdownNow();
            daasThreads = null;
        }

        if (bindFuture != null) {
            try {
                // Shutting the group down closes the channel, so the closeFuture wait that follows
                // returns instead of blocking.
                nioEventLoopGroup.shutdownGracefully().sync();
                bindFuture.channel().closeFuture().sync();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            bindFuture = null;
        }
    }
    
    /**
     * Starts the heartbeat.
     * 
     * @param vmId
     * @param ipAddress
     * @param heartbeatInterval
     * @throws Exception
     */
    public void startHeartbeat(final String vmId, final String ipAddress, int heartbeatInterval) throws Exception {
        
        if (!started) {
            log.error("Unable to start heartbeat, UDP sender not started");
            throw new IllegalStateException("UDP sender not started");
        }
        
        // A second start is ignored rather than replaced, so a new interval or IP takes effect
        // only after stopHeartbeat.
        if (heartbeatFuture != null) {
            log.warn("Heartbeat already started for VM ID " + vmId);
            return;
        }

        log.info("Starting heartbeat with interval of " + heartbeatInterval + " seconds");
        // An initial delay of 0 sends the first heartbeat at once. The Runnable catches
        // everything, because an escaping exception would cancel all later runs.
        heartbeatFuture = regularTaskScheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                try {
                    sendHeartbeatMessage(vmId, ipAddress);
                } catch (Exception e) {
                    log.error("Failed to send heartbeat: " + e);
                    if (log.isDebugEnabled()) {
                        log.debug("Failed to send heartbeat: " + e, e);
                    }
                }
            }
        }, 0, heartbeatInterval, TimeUnit.SECONDS);
    }

    
    /**
     * Stops the heartbeat.
     */
    public void stopHeartbeat() {
        if (heartbeatFuture == null) {
            log.warn("Heartbeat not started");
            return;
        }

        // Passing true interrupts a send that is in progress.
        heartbeatFuture.cancel(true);
        heartbeatFuture = null;
    }

    /**
     * Starts the user activity status updates.
     * 
     */
    public void startUserActivity(final String vmId, final String ipAddress, final String userGuid, int activityInterval)
            throws Exception {

        if (!started) {
            log.error("Unable to start user activity, UDP sender not started");
            throw new IllegalStateException("UDP sender not started");
        }
        
        // No need to start a new timer if we're already counting.
        if (activityFuture != null) {
            log.warn("User activity already started for VM ID " + vmId + " and user " + userGuid);
            return;
        }

        log.info("Starting user activity with interval of " + activityInterval + " seconds");
        // Unlike the heartbeat, the first activity message waits one full interval.
        activityFuture = regularTaskScheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                try {
                    sendActivityMessage(vmId, userGuid);
                } catch (Exception e) {
                    log.error("Failed to send heartbeat: " + e);
                    if (log.isDebugEnabled()) {
                        log.debug("Failed to send heartbeat: " + e, e);
                    }
                }
            }
        }, activityInterval, activityInterval, TimeUnit.SECONDS);
    }

    /**
     * Stops the user activity status updates.
     */
    public void stopUserActivity() {
        // If the timer hasn't been started don't bother trying to cancel it.
        if (activityFuture == null) {
            log.debug("User activity not started");
            return;
        }

        activityFuture.cancel(true);
        activityFuture = null;
    }

    
    /**
     * Adds a session to the list of sessions for a heartbeat.
     * 
     * @param sessionId
     * @param userGuid
     */
    public synchronized void addSession(String sessionId, String userGuid) {
        // A duplicate session id is logged and ignored, so the first user guid stays in place.
        if (!sessions.containsKey(sessionId)) {
            sessions.put(sessionId, userGuid);
        } else {
            log.error("Failed to add sessionId to sessions map, id = " + sessionId);
        }
    }
    
    /**
     * Removes a session from the session list.
     * 
     * @param sessionId
     */
    public synchronized void removeSession(String sessionId) {
        if (sessions.containsKey(sessionId)) {
            sessions.remove(sessionId);
        }
    }
    
    
    /**
     * Builds and send a heartbeat message.
     * 
     * @param vmId
     * @param ipAddress
     * @throws Exception
     */
    public void sendHeartbeatMessage(String vmId, String ipAddress) throws Exception {
        String msg = buildHeartbeatMessage(vmId, ipAddress);
        if (log.isTraceEnabled()) {
            log.trace("Heartbeat: " + msg);
        }
        
        // Each host gets its own datagram, and each one takes its own sequence number.
        for (String host : hosts) {
            UdpMessage udpMsg = new UdpMessage(vmId, msg, host, udpPort, key);
            sendMessage(udpMsg);
        }
    }

    
    private synchronized String buildHeartbeatMessage(String vmId, String ipAddress) {
        // Test message example with 5 users:
        // "COMPOSITE_HEARTBEAT_VER2=FAKEVMID FALSE 127.0.0.1 GATEWAYDOWN FAKEUSERGUID1 CONSOLE
        // desktop FAKEUSERGUID2 CONSOLE desktop FAKEUSERGUID4 RDP desktop FAKEUSERGUID5 RDP
        // desktop FAKEUSERGUID6 RDP desktop"
        
        String msg = "COMPOSITE_HEARTBEAT_VER2=" + vmId + " FALSE " + ipAddress + " GATEWAYDOWN";
        
        // With no sessions, the placeholder token keeps the message from ending at "GATEWAYDOWN".
        if (sessions.isEmpty()) {
            msg += " " + SESSION_DATA_NA;
        } else {
            // Every session is reported as CONSOLE desktop, whatever its real type. The order
            // follows HashMap iteration, not the order sessions were added.
            for (String userGuid : sessions.values()) {
                msg += " " + userGuid + " CONSOLE desktop";
            } 
        }
        
        return msg;
    }
    
    private String buildActivityMessage(final String vmId, final String userId) {
        return "USER_ACTIVE=" + vmId + " " + userId;
    }
    
    /**
     * Send a user activity message.
     * 
     * @param vmId
     * @param userGuid
     * @throws Exception
     */
    public void sendActivityMessage(String vmId, String userGuid) throws Exception {
        String msg = buildActivityMessage(vmId, userGuid);
        if (log.isDebugEnabled()) {
            log.debug("User activity: " + msg);
        }
        
        for (String host : hosts) {
            UdpMessage udpMsg = new UdpMessage(vmId, msg, host, udpPort, key);
            sendMessage(udpMsg);
        }
    }
    

    private void sendMessage(final UdpMessage udpMsg) throws Exception {
        try {
            if (log.isTraceEnabled()) {
                log.trace("Sending message: " + udpMsg.toString());
            }
            ByteBuf buffer = Unpooled.buffer();
            // The capacity comes from character counts; non-ASCII text needs more UTF-8 bytes, and
            // the buffer grows on write, so this is only a starting size.
            buffer.capacity(PACKET_SIGNATURE.length() + SEQ_NO_SIZE + udpMsg.vmId.length() + udpMsg.message.length());
            buffer.writeBytes(PACKET_SIGNATURE.getBytes(CHAR_ENCODING));
            // The sequence number is taken when the message is sent, so the hosts in a fan-out see
            // consecutive values.
            buffer.writeLong(brokerSeqNo.incrementAndGet());
            buffer.writeBytes(udpMsg.vmId.getBytes(CHAR_ENCODING));
            buffer.writeBytes(udpMsg.message.getBytes(CHAR_ENCODING));
            
            // The plaintext layout is "DT", an 8-byte big-endian sequence number, the vmId bytes,
            // then the message. There is no separator, so the receiver has to know the vmId
            // length.
            byte[] encryptedData = Security.encryptAES(ByteBufUtil.getBytes(buffer), udpMsg.key.getBytes());
            byte[] hash = Security.digest(encryptedData, udpMsg.key.getBytes());

            ByteBuf buffWithHash = Unpooled.buffer();
            buffWithHash.capacity(encryptedData.length + hash.length);
            // The hash is keyed with the same key and taken over the ciphertext. It goes first,
            // followed by the encrypted data.
            buffWithHash.writeBytes(hash);
            buffWithHash.writeBytes(encryptedData);
            
            DatagramPacket datagramPacket = new DatagramPacket(buffWithHash, new InetSocketAddress(udpMsg.host, udpMsg.port));

            udpChannel
                    .writeAndFlush(datagramPacket)
                    .addListener(new GenericFutureListener<ChannelFuture>() {
                        @Override
                        public void operationComplete(ChannelFuture future) throws Exception {
                            // Send failures are only logged, and nothing is resent.
                            if (!future.isSuccess()) {
                                log.error("Agent " + udpMsg.vmId + ": isDone=" + future.isDone() + " isSuccess="
                                        + future.isSuccess() + " isCancelled=" + future.isCancelled());
                            }
                        }
                    });

        } catch (Exception e) {
            log.error("Failed to send message: " + udpMsg.toString() + ", e = " + e);
            if (log.isDebugEnabled()) {
                log.debug("Failed to send message: " + e, e);
            }
        }
    }

    /**
     * Sends a message to each host.
     * 
     * @param vmId
     * @param msg
     * @throws Exception
     */
    public void sendMessage(String vmId, String msg) throws Exception {
        // Unlike the heartbeat start, calling this before start just logs and returns without
        // throwing.
        if (!started) {
            log.error("Unable to send message, UDP sender not started");
            return;
        }

        for (String host : hosts) {
            final UdpMessage udpMsg = new UdpMessage(vmId, msg, host, udpPort, key);
            // Each host's send runs on the DaaS pool, so datagrams to different hosts may go out,
            // and take sequence numbers, in any order.
            daasThreads.submit(new Runnable() {
                public void run() {
                    try {
                        sendMessage(udpMsg);
                    } catch (Exception e) {
                        log.error("Failed to send message: " + e);
                        if (log.isDebugEnabled()) {
                            log.debug("Failed to send message: " + e, e);
                        }
                    }
                }
            });
        }
    }

}
