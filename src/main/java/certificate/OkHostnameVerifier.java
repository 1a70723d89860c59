/*
 * Checks whether the leaf certificate of an SSL session covers the requested host, using only
 * subject alternative names. A host that looks like an IP address is compared, ignoring case, with
 * the IP entries. Any other host is lowercased and matched against each DNS entry through
 * verifyHostName, which accepts an exact name or one wildcard covering a single leftmost label. A
 * certificate whose alternative names can't be parsed yields empty lists and so matches nothing.
 */
package certificate;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class OkHostnameVerifier implements HostnameVerifier {

    /**
     * General-name tags used in X.509 subject alternative names: 2 is dNSName and 7 is iPAddress.
     */
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    /**
     * Shared instance; the constructor is private, so this is the only one.
     */
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    /**
     * Returns all IP address subjectAlts followed by all DNS subjectAlts.
     */
    public static List<String> allSubjectAltNames(X509Certificate certificate) {
        List<String> altIpaNames = getSubjectAltNames(certificate, ALT_IPA_NAME);
        List<String> altDnsNames = getSubjectAltNames(certificate, ALT_DNS_NAME);
        List<String> result = new ArrayList<>(altIpaNames.size() + altDnsNames.size());
        result.addAll(altIpaNames);
        result.addAll(altDnsNames);
        return result;
    }

    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object subjectAltName : subjectAltNames) {
                // Each entry is a list whose first element is the Integer tag and whose second is
                // the value; entries that are too short or have no tag are skipped.
                List<?> entry = (List<?>) subjectAltName;
                if (entry == null || entry.size() < 2) continue;
                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null) continue;
                if (altNameType == type) {
                    String altName = (String) entry.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            // A parse failure counts as having no names, so verification returns false instead of
            // throwing.
            return Collections.emptyList();
        }
    }

    private OkHostnameVerifier() {
    }

    private boolean verifyDnsNames(String host, X509Certificate certificate) {
        // Locale.US avoids locale-specific case mappings; verifyHostName lowercases only the
        // pattern, so this is what makes the DNS match case-insensitive.
        host = host.toLowerCase(Locale.US);
        List<String> altNames = getSubjectAltNames(certificate, ALT_DNS_NAME);
        for (String altName : altNames) {
            if (verifyHostName(host, altName)) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNames(certificate, ALT_IPA_NAME);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        // IP hosts are only checked against IP entries and other hosts only against DNS entries,
        // never both.
        return Util.verifyAsIpAddress(hostname)
                ? verifyIpAddress(hostname, certificate)
                : verifyDnsNames(hostname, certificate);
    }


    public boolean verifyHostName(String hostname, String pattern) {
        // 检查这两个参数是否为空，以及是否以"."开头或以".."结尾，如果是，则返回false
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..")) {
            // 如果主机名为空，或者以"."开头或以".."结尾，则返回false
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            // 如果模式为空，或者以"."开头或以".."结尾，则返回false
            return false;
        }

        // 在主机名和模式末尾补上"."，并将模式转换为小写
        if (hostname.endsWith(".") == false) {
            // The trailing dot makes example.com and example.com. compare equal.
            hostname += '.';
        }
        if (pattern.endsWith(".") == false) {
            pattern += '.';
        }
        pattern = pattern.toLowerCase(Locale.US);

        // 如果模式中没有"*"，则直接比较
        if (pattern.contains("*") == false) {
            // 如果主机名和模式相等，则返回true
            return hostname.equals(pattern);
        }

        // 检查模式是否以"*"开头，并只包含一个"*"
        if (pattern.startsWith("*.") == false || pattern.indexOf('*', 1) != -1) {
            // 如果模式不以"*"开头或包含多个"*"，则返回false
            return false;
        }

        // 检查主机名是否与模式匹配
        if (hostname.length() < pattern.length()) {
            // 如果主机名长度小于模式长度，则返回false
            return false;

        }
        // A pattern of just * becomes *. here and would otherwise match any single-label host.
        if ("*.".equals(pattern)) {
            // 如果模式为"*."，则返回false
            return false;
        }

        // 检查主机名是否以模式中"*"后面的内容结尾
        String suffix = pattern.substring(1);
        if (hostname.endsWith(suffix) == false) {
            // 如果主机名不以模式后面的内容结尾，则返回false
            return false;
        }

        // 检查"*"匹配的部分是否只包含一级域名
        int suffixStartIndexInHostname = hostname.length() - suffix.length();
        if (suffixStartIndexInHostname > 0 && hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) != -1) {
            // 如果"*"匹配的部分包含多级域名，则返回false
            return false;
        }
        return true;
    }

    /**
     * The first peer certificate is taken as the server's own; any SSLException, including an
     * unverified peer, is reported as a mismatch.
     */
    @Override public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            return verifyHostname(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }


}
