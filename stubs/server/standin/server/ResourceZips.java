// Stand-in of the app's server: builds the resource zips it hands out (also runnable alone to build the asset Languages.zip).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The three zips of the app's resource check: the language zip (saved by the app as
 * ResourceFiles.zip and unzipped into AppTextResource/Languages: en/, ms/, zh/, Icons/), the theme zip
 * (ThemeResource.zip, into AppTextResource/Themes: config_image/) and the promo zip (PromoResource.zip,
 * into AppTextResource/Promo: config_promo/). Each is the content of one folder, paths relative to it.
 *
 * <p>The zips are byte-for-byte reproducible and made the way the build makes the asset Languages.zip
 * (tools/AarPrep.java zipTree): every file (no folder entries), in Path order, named by its path
 * relative to the folder with "/", time 0, deflated at the default level. So a fresh install's MD5
 * matches the server's until the language files change. {@code java ResourceZips.java <folder> <out.zip>}
 * builds one alone.
 */
public final class ResourceZips {

    private final Path languages;
    private final Path themes;
    private final Path promo;
    private byte[] languageZip;
    private byte[] themeZip;
    private byte[] promoZip;

    ResourceZips(Path languages, Path themes, Path promo) {
        this.languages = languages;
        this.themes = themes;
        this.promo = promo;
    }

    /** (Re)builds the three zips from their folders; a missing or empty folder gives no zip. */
    public synchronized void build() throws IOException {
        languageZip = zipFolder(languages);
        themeZip = zipFolder(themes);
        promoZip = zipFolder(promo);
    }

    public synchronized byte[] languageZip() {
        return languageZip;
    }

    public synchronized byte[] themeZip() {
        return themeZip;
    }

    public synchronized byte[] promoZip() {
        return promoZip;
    }

    public synchronized String languageMd5() {
        return md5(languageZip);
    }

    public synchronized String themeMd5() {
        return md5(themeZip);
    }

    public synchronized String promoMd5() {
        return md5(promoZip);
    }

    /** Uppercase hex MD5 (as the app sends it), "" for no zip. */
    public static String md5(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            String hex = new BigInteger(1, d).toString(16);
            return ("0".repeat(32 - hex.length()) + hex).toUpperCase(java.util.Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reproducible zip of a folder's files, or null when it has none. */
    public static byte[] zipFolder(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) {
            return null;
        }
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        if (files.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path f : files) {
                ZipEntry e = new ZipEntry(folder.relativize(f).toString().replace('\\', '/'));
                e.setTime(0);
                zip.putNextEntry(e);
                Files.copy(f, zip);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** Host names of the https links in the language folder's config_url*.json files. */
    Set<String> configHosts() {
        Set<String> hosts = new LinkedHashSet<>();
        if (!Files.isDirectory(languages)) {
            return hosts;
        }
        Pattern url = Pattern.compile("https?://([A-Za-z0-9.-]+)");
        try (Stream<Path> walk = Files.walk(languages)) {
            walk.filter(p -> p.getFileName().toString().startsWith("config_url")).forEach(p -> {
                try {
                    Matcher m = url.matcher(Files.readString(p, StandardCharsets.UTF_8));
                    while (m.find()) {
                        hosts.add(m.group(1).toLowerCase(java.util.Locale.ROOT));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return hosts;
    }

    /** Builds one zip: {@code java ResourceZips.java <folder> <out.zip>}. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java ResourceZips.java <folder> <out.zip>");
            System.exit(2);
        }
        byte[] zip = zipFolder(Paths.get(args[0]));
        if (zip == null) {
            System.err.println("no files in " + args[0]);
            System.exit(1);
        }
        Path out = Paths.get(args[1]);
        if (out.getParent() != null) {
            Files.createDirectories(out.getParent());
        }
        Files.write(out, zip);
        System.out.println(out + " " + md5(zip));
    }
}
