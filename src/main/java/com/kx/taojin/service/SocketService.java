package com.kx.taojin.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.app.commonlibrary.utils.EventTracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.LightRestEvent;
import com.kx.taojin.event.BoltEvent;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.util.Logger;
import com.kx.taojin.util.tools.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The live quote feed: a TCP socket to the quote port on the API server's host (port from the
 * "taojin.quote.port" property, 8081 by default), one JSON array of all quotes per line. Each line
 * replaces AppState.marketList (the old list becomes previousMarkets) and posts app event 19 on the
 * main thread; for the product the trade chart shows ("product_activity_id") it posts the EventBus
 * events of the chart: its first price as a price list, LightRestEvent when its rest state
 * changes, and a BoltEvent per tick. A lost connection is retried every 3 s while the service runs.
 */
public class SocketService extends Service {

    private static final Type QUOTES = new TypeToken<List<HomeMarketBean>>() {
    }.getType();

    private static volatile boolean running;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread reader;
    private volatile Socket socket;
    private volatile boolean destroyed;

    private String shownContract;
    private Boolean shownRest;

    public static Intent createIntent(Context context) {
        return new Intent(context, SocketService.class);
    }

    /** Starts the service, or makes a running one reconnect at once if it is waiting to retry. */
    public static void start(Context context) {
        context.startService(createIntent(context));
    }

    public static void startIfNeeded(Context context) {
        if (!running) {
            start(context);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        if (reader == null || !reader.isAlive()) {
            reader = new Thread(this::readQuotes, "quote-socket");
            reader.start();
        } else if (socket == null) {
            reader.interrupt();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        destroyed = true;
        closeSocket();
        if (reader != null) {
            reader.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void readQuotes() {
        Gson gson = new Gson();
        while (running && !destroyed) {
            try {
                Socket s = new Socket();
                socket = s;
                int port = Integer.parseInt(System.getProperty("taojin.quote.port", "8081"));
                s.connect(new InetSocketAddress(ApiClient.getBaseUrl().host(), port), 5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while (running && !destroyed && (line = in.readLine()) != null) {
                    final List<HomeMarketBean> quotes = gson.fromJson(line, QUOTES);
                    if (quotes != null) {
                        mainHandler.post(() -> onQuotes(quotes));
                    }
                }
            } catch (Exception e) {
                Logger.logError("quote socket: " + e);
            } finally {
                closeSocket();
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
                // start() or onDestroy: reconnect or leave at once
            }
        }
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        try {
            if (s != null) {
                s.close();
            }
        } catch (Exception ignored) {
            // already closed
        }
    }

    private void onQuotes(List<HomeMarketBean> quotes) {
        AppState.previousMarkets = AppState.marketList;
        AppState.marketList = quotes;
        EventTracker.post(19);

        String contract = SpUtils.getString(this, "product_activity_id", "");
        HomeMarketBean bean = AppState.getMarketBean(contract);
        if (bean == null || bean.price == null) {
            return;
        }
        boolean rest = "0".equals(bean.flag);
        if (!contract.equals(shownContract)) {
            shownContract = contract;
            shownRest = null;
            // The first price of a product goes as a list: the chart starts its lightning from it.
            EventBus.getDefault().post(new ArrayList<>(Collections.singletonList(String.valueOf(bean.price))));
        }
        if (shownRest == null || shownRest != rest) {
            shownRest = rest;
            EventBus.getDefault().post(new LightRestEvent(rest));
        }
        EventBus.getDefault().post(new BoltEvent(rest, bean.price));
    }
}
