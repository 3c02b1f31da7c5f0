package com.seldelin.shequ.socket.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.seldelin.shequ.SocketServiceStub;
import com.seldelin.shequ.common.utils.http.RequestManager;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketService extends Service {
    private WeakReference<Socket> socketRef;
    private AtomicInteger retryCount = new AtomicInteger(0);

    private ScheduledThreadPoolExecutor scheduler;

    private ScheduledFuture heartBeatTask; //心跳计划任务
    private Future readTask; //读计划任务
    private SocketReader socketReader;
    private int userId;

    private void closeSocket(WeakReference<Socket> socketRef) {
        try {
            if (socketRef != null) {
                Socket socket = socketRef.get();
                if (socket != null && !socket.isClosed())
                    socket.close();
                serverActive = false;
                running = false;
                connected = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    volatile boolean serverActive;
    volatile boolean running;
    volatile boolean connected;


    private boolean connect() {
        try {
            Socket socket = new Socket();

            SocketAddress socketAddress = RequestManager.socketAddress("socket.example", 8301);
            socket.setSendBufferSize(10240);
            socket.setReceiveBufferSize(10240);
            socket.connect(socketAddress);

            socketRef = new WeakReference<>(socket);
            socketReader = new SocketReader(this, socket);
            running = true;
            serverActive = true;
            connected = true;

            startScheduledTasks();

            retryCount.set(0);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            if (scheduler != null && !scheduler.isShutdown()) {
                if (retryCount.incrementAndGet() < 3) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    connect();
                    return false;
                } else {
                    retryCount.set(0);
                    connected = false;
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    private void startScheduledTasks() {
        if (scheduler == null || scheduler.isShutdown()) return;

        readTask = scheduler.submit(socketReader); //启动读任务
        heartBeatTask = scheduler.scheduleAtFixedRate(heartBeatRunnable,
                30000L, 30000L, TimeUnit.MILLISECONDS);
    }

    final synchronized void reconnect() {
        disconnect();
        connect();
    }

    long lastActiveTime = 0;//记录最后一次活动时间

    private Runnable heartBeatRunnable = new SocketService$1(this);

    public void shutdown() {
        if (scheduler == null || scheduler.isShutdown()) return;

        disconnect();
        scheduler.shutdownNow();
        scheduler = null;
    }

    public boolean sendMessage(String msg) {
        Log.d("SocketService", "---sendMsg-->>" + msg);
        boolean success = false;
        if (socketRef != null && socketRef.get() != null) {
            Socket socket = socketRef.get();
            try {
                if (!socket.isClosed() && !socket.isOutputShutdown()) {
                    OutputStream os = socket.getOutputStream();
                    os.write(msg.getBytes());
                    os.flush();
                    lastActiveTime = System.currentTimeMillis();
                    success = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return success;
    }

    public void disconnect() {
        if (scheduler != null && !scheduler.isShutdown()) {
            if (heartBeatTask != null) heartBeatTask.cancel(true);
            if (readTask != null) readTask.cancel(true);
        }
        closeSocket(socketRef);
    }

    public void sendLogin() {
        String msg = SocketMessages.buildLoginMessage(userId + "");
        sendMessage(msg);
    }

    private SocketServiceStub binder = new SocketService$2(this);

    @Override
    public IBinder onBind(Intent intent) {
        this.userId = intent.getIntExtra("id",1);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        scheduler = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(4);
        scheduler.scheduleAtFixedRate(new HeartBeatChecker(this), 0, 10, TimeUnit.SECONDS);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        shutdown();
        return super.onUnbind(intent);
    }


}
