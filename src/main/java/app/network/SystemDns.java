package app.network;

import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Passes every lookup straight to Dns.SYSTEM.lookup with no filtering.
 */
public class SystemDns implements Dns {
    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        return Dns.SYSTEM.lookup(host);
    }
}
