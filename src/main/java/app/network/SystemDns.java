package app.network;

import ge.s_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Passes every lookup straight to s_2.a.a with no filtering.
 */
public class SystemDns implements s_2 {
    @Override
    public List<InetAddress> a(String host) throws UnknownHostException {
        return s_2.a.a(host);
    }
}
