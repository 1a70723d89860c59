package app.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.ui.activity.PlayLiveSourceActivity;
import com.yiqikan.tv.mobile.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.util.StringUtils;

/**
 * The on-demand source: a page on this device's local network address where a stream address is
 * typed in and then played here, as the custom live source does. Its address goes to
 * PlaybackSpeeds.selectedSpeed, which the on-demand source screen shows with its QR code; without a
 * network address it stays empty.
 */
public class WebControlServer {

    private static ServerSocket serverSocket;

    public static synchronized void start(Context context) {
        if (serverSocket != null) {
            return;
        }
        String host = findLocalAddress();
        if (host == null) {
            return;
        }
        try {
            serverSocket = new ServerSocket(0);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Thread thread = new Thread(() -> serve(serverSocket), "web-control");
        thread.setDaemon(true);
        thread.start();
        PlaybackSpeeds.selectedSpeed = "http://" + host + ":" + serverSocket.getLocalPort() + "/";
    }

    private static void serve(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                Context context = MyApplication.getAppContext();
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = reader.readLine();
                String url = queryValue(requestLine, "url");
                if (!StringUtils.isBlankText(url)) {
                    play(context, url.trim());
                }
                String page = "<html><head><meta charset=\"utf-8\"></head><body><form method=\"get\" action=\"/\">"
                        + "<input name=\"url\" size=\"60\" placeholder=\"" + context.getString(R.string.custom_live_source_hint) + "\"/>"
                        + "<input type=\"submit\" value=\"" + context.getString(R.string.custom_live_source_play) + "\"/>"
                        + "</form></body></html>";
                byte[] body = page.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The address is played by PlayLiveSourceActivity under the same extra the custom live source
     * uses.
     */
    private static void play(Context context, String url) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(context, PlayLiveSourceActivity.class);
            intent.putExtra("liveSourcePath", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * The value of the parameter in the query of a request line such as "GET /?url=... HTTP/1.1",
     * or null.
     */
    private static String queryValue(String requestLine, String name) {
        if (requestLine == null || requestLine.indexOf('?') < 0) {
            return null;
        }
        String[] parts = requestLine.split(" ");
        if (parts.length < 2) {
            return null;
        }
        String target = parts[1];
        for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The first IPv4 address of this device other than loopback, or null without a network.
     */
    private static String findLocalAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
