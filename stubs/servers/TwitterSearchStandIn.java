/*
 * Stand-in for Twitter's REST v1.1 search endpoint (GET /1.1/search/tweets.json), which the tweets
 * page reaches through twitter4j and which can't be had here. A small HTTP server on this machine
 * that answers from its own store of tweets below: every word of q must occur in the tweet's text
 * (case-insensitive); result_type=recent sorts newest first, popular by retweets; count limits the
 * answer (default 15, at most 100). A request without an OAuth/Bearer Authorization header gets 401,
 * as on Twitter. The answer has the fields twitter4j 4.0.x reads (statuses, search_metadata).
 *
 * Not part of the app's build (test side). Run with the JDK's source launcher:
 *     java stubs/servers/TwitterSearchStandIn.java [port]
 * It listens on 127.0.0.1 (port 0 = any free one), prints "port=N" on its first output line and
 * stops when its standard input closes. twitter4j is pointed at it by the system property
 * twitter4j.restBaseURL=http://127.0.0.1:N/1.1/ (or restBaseURL in twitter4j.properties).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TwitterSearchStandIn {

    record Kicauan(long id, String waktu, String namaPengguna, String nama, int retweet, String teks) { }

    // The store: id, time (UTC), screen name, name, retweets, text.
    static final List<Kicauan> KICAUAN = List.of(
        new Kicauan(1001, "2024-05-02 06:10", "rinaputri", "Rina Putri", 2,
            "@KAI121 min, apakah tiket kereta Taksaka untuk tanggal 20 masih tersedia?"),
        new Kicauan(1002, "2024-05-02 06:25", "KAI121", "KAI121", 15,
            "Halo Kak Rina, silakan cek ketersediaan tiket kereta melalui aplikasi Access by KAI. Salam #KAI121"),
        new Kicauan(1003, "2024-05-02 06:40", "budi_commuter", "Budi", 4,
            "KRL dari Bogor pagi ini padat sekali, semoga perjalanan lancar"),
        new Kicauan(1004, "2024-05-02 07:05", "CommuterLine", "KAI Commuter", 58,
            "Perjalanan KRL lintas Bekasi kembali normal setelah gangguan persinyalan di Manggarai"),
        new Kicauan(1005, "2024-05-02 08:15", "anggasetia", "Angga Setia", 1,
            "Ada yang tahu jadwal kereta Bandung ke Yogyakarta hari Sabtu?"),
        new Kicauan(1006, "2024-05-02 09:00", "KAI121", "KAI121", 120,
            "Mulai 1 Juni berlaku jadwal kereta baru, cek perubahannya di kai.id #KAI121"),
        new Kicauan(1007, "2024-05-02 10:30", "sari_travel", "Sari", 3,
            "Baru pertama naik KRL ke Tangerang, ternyata nyaman juga"),
        new Kicauan(1008, "2024-05-02 11:45", "dimasrail", "Dimas", 9,
            "Beli tiket kereta Lebaran jauh hari biar dapat kursi"),
        new Kicauan(1009, "2024-05-02 12:20", "railfan_id", "Railfan ID", 33,
            "Lokomotif CC206 menarik kereta Gajayana melintas di Kroya"),
        new Kicauan(1010, "2024-05-02 13:05", "lina_w", "Lina", 0,
            "@KAI121 terima kasih, petugas di Stasiun Gambir sangat membantu")
    );

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/1.1/search/tweets.json", TwitterSearchStandIn::cari);
        server.start();
        System.out.println("port=" + server.getAddress().getPort());
        System.out.flush();
        // Stops with the process that started it: its end of our standard input closes.
        while (System.in.read() != -1) { }
        server.stop(0);
    }

    static void cari(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (!"GET".equals(ex.getRequestMethod())) {
            jawab(ex, 405, "{\"errors\":[{\"code\":0,\"message\":\"Method not allowed\"}]}");
            return;
        }
        if (auth == null || !(auth.startsWith("OAuth ") || auth.startsWith("Bearer "))) {
            jawab(ex, 401, "{\"errors\":[{\"code\":215,\"message\":\"Bad Authentication data.\"}]}");
            return;
        }
        Map<String, String> p = parameter(ex.getRequestURI().getRawQuery());
        String q = p.getOrDefault("q", "").trim();
        if (q.isEmpty()) {
            jawab(ex, 400, "{\"errors\":[{\"code\":25,\"message\":\"Query parameters are missing.\"}]}");
            return;
        }
        int count = 15;
        try { count = Math.max(1, Math.min(100, Integer.parseInt(p.getOrDefault("count", "15")))); }
        catch (NumberFormatException ignored) { }

        String[] kata = q.toLowerCase(Locale.ROOT).split("\\s+");
        List<Kicauan> hasil = new ArrayList<>();
        for (Kicauan k : KICAUAN) {
            String teks = k.teks().toLowerCase(Locale.ROOT);
            boolean semua = true;
            for (String w : kata) if (!teks.contains(w)) { semua = false; break; }
            if (semua) hasil.add(k);
        }
        if ("popular".equals(p.get("result_type"))) hasil.sort(Comparator.comparingInt(Kicauan::retweet).reversed());
        else hasil.sort(Comparator.comparing(Kicauan::waktu).reversed());
        if (hasil.size() > count) hasil = hasil.subList(0, count);

        StringBuilder sb = new StringBuilder("{\"statuses\":[");
        long maxId = 0;
        for (int i = 0; i < hasil.size(); i++) {
            Kicauan k = hasil.get(i);
            maxId = Math.max(maxId, k.id());
            if (i > 0) sb.append(',');
            String waktu = tanggalTwitter(k.waktu());
            sb.append("{\"id\":").append(k.id()).append(",\"id_str\":\"").append(k.id())
              .append("\",\"created_at\":\"").append(waktu)
              .append("\",\"text\":\"").append(json(k.teks()))
              .append("\",\"lang\":\"in\",\"retweet_count\":").append(k.retweet())
              .append(",\"favorite_count\":0,\"user\":{\"id\":").append(Math.abs(k.namaPengguna().hashCode()))
              .append(",\"name\":\"").append(json(k.nama()))
              .append("\",\"screen_name\":\"").append(json(k.namaPengguna())).append("\"}}");
        }
        String qEnc = URLEncoder.encode(q, StandardCharsets.UTF_8);
        sb.append("],\"search_metadata\":{\"completed_in\":0.001,\"max_id\":").append(maxId)
          .append(",\"max_id_str\":\"").append(maxId).append("\",\"query\":\"").append(qEnc)
          .append("\",\"refresh_url\":\"?since_id=").append(maxId).append("&q=").append(qEnc)
          .append("&include_entities=1\",\"count\":").append(count)
          .append(",\"since_id\":0,\"since_id_str\":\"0\"}}");
        jawab(ex, 200, sb.toString());
    }

    static Map<String, String> parameter(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pasangan : raw.split("&")) {
            int i = pasangan.indexOf('=');
            if (i <= 0) continue;
            m.put(URLDecoder.decode(pasangan.substring(0, i), StandardCharsets.UTF_8),
                  URLDecoder.decode(pasangan.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String tanggalTwitter(String waktu) {
        try {
            SimpleDateFormat masuk = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
            masuk.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat keluar = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
            keluar.setTimeZone(TimeZone.getTimeZone("UTC"));
            return keluar.format(masuk.parse(waktu));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static String json(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }

    static void jawab(HttpExchange ex, int kode, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(kode, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }
}
