// Single-file Java program (run with `java tools/AarPrep.java ...`, JDK 11+; no dependencies).
// Called by exec-maven-plugin in the generate-sources phase. It
//   0. copies the app's sources (--src dirs) to --src-out, leaving out the files listed in
//      --src-excludes (the files that don't compile yet), and zips --languages to the asset Languages.zip,
//   1. unpacks every AAR that maven-dependency-plugin:copy-dependencies copied to --aars
//      (one sub folder per scope: compile/runtime -> classes go to --classes, test -> --test-classes),
//   2. copies each AAR's res/ (and the app's) to --work/res/<aar>/res, rewriting what Debian's aapt
//      (aapt1) rejects (rules R1..R8 below),
//   3. runs aapt over the app's res (first -S: it wins) + all library res, producing the resource apk
//      (--apk) and an R.java per library package in --gen (--r-mode rtxt: only the symbols the AAR's
//      R.txt lists; --r-mode extra-packages: aapt's full R per package),
//   4. pins (res/values/public.xml in the app res copy) every resource of the hand-written R classes
//      (--app-r, --fixed-r) that the app or a library defines, checks that aapt assigned those ids,
//      and removes aapt's own R.java for those packages (only the hand-written ones are compiled).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
  static Map<String, String> opt = new LinkedHashMap<>();

  public static void main(String[] a) throws Exception {
    // Arguments are read in "--key value" pairs with the leading "--" removed. An unpaired last
    // argument is ignored, and a repeated key keeps its last value.
    for (int i = 0; i + 1 < a.length; i += 2) opt.put(a[i].replaceFirst("^--", ""), a[i + 1]);
    Path aars = Paths.get(req("aars")), work = Paths.get(req("work"));
    Path classes = Paths.get(req("classes")), testClasses = Paths.get(req("test-classes"));
    Path gen = Paths.get(req("gen")), apk = Paths.get(req("apk"));
    String appPkg = req("app-package");
    // Split on ':' or ','. With the empty default the set holds only "", which matches no manifest
    // package.
    Set<String> excluded = new HashSet<>(Arrays.asList(opt.getOrDefault("exclude-packages", "").split("[:,]")));
    // The app package gets no library R. aapt's R for it is only checked against the pins in step
    // 4 and then moved aside.
    excluded.add(appPkg);
    long t0 = System.currentTimeMillis();
    List<Path> fixedR = new ArrayList<>();
    // Index 0 is always the app's R, so subList(1, ...) below covers just the --fixed-r classes.
    fixedR.add(Paths.get(req("app-r")));
    for (String f : opt.getOrDefault("fixed-r", "").split(":")) if (!f.isEmpty()) fixedR.add(Paths.get(f));
    // Packages with a hand-written R get no generated library R, so no second R class is compiled
    // for them.
    for (Path f : fixedR.subList(1, fixedR.size())) excluded.add(javaPackage(f));

    // 0. app sources less the excluded files; assets --------------------------------------------
    if (opt.containsKey("src-out")) copySources(Paths.get(req("src-out")));
    Path assets = work.resolve("assets");
    // Assets are rebuilt from empty, so files removed from --assets or --languages don't survive
    // into the next build.
    deleteTree(assets);
    if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) copyTree(Paths.get(opt.get("assets")), assets);
    if (opt.containsKey("languages") && Files.isDirectory(Paths.get(opt.get("languages")))) {
      Files.createDirectories(assets);
      zipTree(Paths.get(opt.get("languages")), assets.resolve("Languages.zip"));
    }

    // 1. unpack AARs --------------------------------------------------------------------------
    deleteTree(work.resolve("aar"));
    List<Path> libDirs = new ArrayList<>();
    for (String scope : List.of("compile", "runtime", "test")) {
      Path sd = aars.resolve(scope);
      if (!Files.isDirectory(sd)) continue;
      try (Stream<Path> s = Files.list(sd)) {
        // Sorted, so the unpack order, the -S order and which jar wins a clash in the shared
        // classes folder (REPLACE_EXISTING) are the same every run.
        for (Path f : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
          String name = f.getFileName().toString().replaceFirst("\\.aar$", "");
          Path dir = work.resolve("aar").resolve(name);
          unzip(f, dir, n -> true);
          Path out = scope.equals("test") ? testClasses : classes;
          List<Path> jars = new ArrayList<>();
          if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
          if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> l = Files.list(dir.resolve("libs"))) { l.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
          // Each jar carries its own manifest, module-info and signature files. In the one shared
          // output folder they would overwrite each other.
          for (Path j : jars)
            unzip(j, out, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")
                && !n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"));
          libDirs.add(dir);
        }
      }
    }

    long t1 = System.currentTimeMillis();
    // 2. rewrite library res for aapt1 ---------------------------------------------------------
    Path resRoot = work.resolve("res");
    deleteTree(resRoot);
    Map<String, String> macros = new HashMap<>();
    for (Path d : libDirs) {
      Path r = d.resolve("res");
      if (!Files.isDirectory(r)) continue;
      try (Stream<Path> s = Files.walk(r)) {
        // All macros are gathered before any res is copied, because R5b looks names up in this one
        // map. A macro defined in two libraries keeps the value of the later library in libDirs
        // order.
        for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
          Matcher m = MACRO_DEF.matcher(read(f));
          while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
      }
    }
    List<String> resArgs = new ArrayList<>();
    List<String> packages = new ArrayList<>();
    Map<String, Path> packageRtxt = new LinkedHashMap<>();
    int rewritten = 0, dropped = 0;
    for (Path d : libDirs) {
      String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
      Path rtxt = d.resolve("R.txt");
      boolean hasSymbols = Files.exists(rtxt) && Files.size(rtxt) > 0;
      // Only the first AAR with a given manifest package and a non-empty R.txt gets an R. A later
      // AAR with the same package still adds its res, but no R.
      if (pkg != null && hasSymbols && !excluded.contains(pkg) && !packages.contains(pkg)) { packages.add(pkg); packageRtxt.put(pkg, rtxt); }
      Path r = d.resolve("res");
      if (!Files.isDirectory(r)) continue;
      Path dst = resRoot.resolve(d.getFileName()).resolve("res");
      int[] n = copyRes(r, dst, macros);
      rewritten += n[0]; dropped += n[1];
      resArgs.add("-S");
      resArgs.add(dst.toString());
    }

    Path appRes = resRoot.resolve("app").resolve("res");
    Files.createDirectories(appRes);
    // Runs before definedResources and writePublic, which scan this copy. Uses the library macros,
    // since app res may reference them.
    if (Files.isDirectory(Paths.get(req("res")))) copyRes(Paths.get(req("res")), appRes, macros); // same rewrites (R6, R8 matter for app res)
    Set<String> defined = definedResources(appRes);
    for (Path d : libDirs) if (Files.exists(d.resolve("R.txt")))
      for (String l : Files.readAllLines(d.resolve("R.txt"))) {
        // R.txt line "int drawable icon 0x7f020001" gives field type, resource type, name and
        // value, so this adds "drawable.icon". Styleables are never pinned.
        String[] f = l.split(" ", 4);
        if (f.length == 4 && !f[1].equals("styleable")) defined.add(f[1] + "." + f[2]);
      }
    // The pins go into the app res copy before aapt runs, so aapt takes them as fixed ids.
    Map<String, String> pins = writePublic(fixedR, defined, appRes.resolve("values"));

    long t2 = System.currentTimeMillis();
    // 3. aapt ---------------------------------------------------------------------------------
    Path rawGen = work.resolve("aapt-gen");
    deleteTree(rawGen);
    Files.createDirectories(rawGen);
    Files.createDirectories(apk.getParent());
    // --auto-add-overlay lets the later -S folders add resources the app res lacks. Without it
    // aapt rejects them.
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "-M", req("manifest"), "-I", req("android-jar"), "-F", apk.toString(), "-J", rawGen.toString(),
        "-S", appRes.toString()));
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.addAll(resArgs);
    // --r-mode extra-packages: aapt writes a full R (every resource of every library) for each
    //   library package (~3 MB of source each here);
    // --r-mode rtxt (default): aapt writes the full symbol table once (R.txt) and each library
    //   package gets an R with only the symbols its AAR's R.txt lists (what AGP does).
    boolean extraPackages = opt.getOrDefault("r-mode", "rtxt").equals("extra-packages");
    if (extraPackages && !packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    // aapt writes R.txt into --work, and writeLibraryR reads it there.
    if (!extraPackages) { cmd.add("--output-text-symbols"); cmd.add(work.toString()); }
    Files.write(work.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // The output is read to the end before waitFor, so a full pipe can't stall aapt.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) { System.err.println(out); throw new RuntimeException("aapt failed, command in " + work.resolve("aapt-command.txt")); }

    long t3 = System.currentTimeMillis();
    // 4. keep library R.java, check + drop the app's ---------------------------------------------
    Path appGen = rawGen.resolve(appPkg.replace('.', '/')).resolve("R.java");
    // Runs while aapt's app R.java is still in place, so a mismatch fails the build before
    // anything moves.
    checkIds(pins, appGen);
    // Kept only as a .txt, so nothing compiles it.
    Files.move(appGen, work.resolve("aapt-app-R.java.txt"), StandardCopyOption.REPLACE_EXISTING);
    // Such a file exists only if aapt wrote an R for that package. Hence deleteIfExists.
    for (Path f : fixedR.subList(1, fixedR.size())) Files.deleteIfExists(rawGen.resolve(javaPackage(f).replace('.', '/')).resolve("R.java"));
    deleteTree(gen);
    Files.createDirectories(gen.getParent());
    Files.move(rawGen, gen);
    // In rtxt mode the library R files are added after the move, into the final --gen.
    if (!extraPackages) writeLibraryR(work.resolve("R.txt"), packageRtxt, gen);
    System.out.printf("AarPrep: %d AARs, %d library res folders (%d xml rewritten, %d API30+ files dropped), "
        + "%d library R packages, %d macros; ms: unpack %d, res %d, aapt %d, total %d%n", libDirs.size(), resArgs.size() / 2,
        rewritten, dropped, packages.size(), macros.size(), t1 - t0, t2 - t1, t3 - t2, System.currentTimeMillis() - t0);
  }


  // Copies one res folder, rewriting what aapt1 rejects. Returns {xml files rewritten, files dropped}.
  static int[] copyRes(Path r, Path dst, Map<String, String> macros) throws IOException {
    int rewritten = 0, dropped = 0;
    List<Path> files;
    try (Stream<Path> s = Files.walk(r)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    StringBuilder navAliases = new StringBuilder();
    for (Path f : files) {
      String folder = f.getParent().getFileName().toString();
      // R4: framework-res.apk is API 29: drop resource folders qualified for API 30+ (-v30.. -v39)
      if (folder.matches(".*-v3\\d\\b.*")) { dropped++; continue; }
      Path rel = r.relativize(f);
      if (folder.equals("navigation") || folder.startsWith("navigation-")) {
        // R8: aapt1 has no 'navigation' resource type: the graph becomes an xml resource and
        //     <item type="navigation" name="x">@xml/x</item> keeps R.navigation.x (pinnable by public.xml)
        String name = f.getFileName().toString().replaceFirst("\\.xml$", "");
        // "navigation-land/main.xml" becomes "xml-land/main.xml".
        Path xmlRel = Paths.get(folder.replaceFirst("^navigation", "xml"), f.getFileName().toString());
        // Without this check the renamed graph would overwrite an xml resource of the same name.
        if (Files.exists(r.resolve(xmlRel))) throw new IllegalStateException("navigation " + rel + " clashes with " + xmlRel);
        // Only the unqualified folder adds the alias, so each name is declared once. Qualified
        // variants share that @xml name.
        if (folder.equals("navigation")) navAliases.append("  <item type=\"navigation\" name=\"").append(name).append("\">@xml/").append(name).append("</item>\n");
        rel = xmlRel;
      }
      Path t = dst.resolve(rel.toString());
      Files.createDirectories(t.getParent());
      // Non-xml files are copied unchanged. Without REPLACE_EXISTING, a second file with the same
      // target fails the copy.
      if (!f.toString().endsWith(".xml")) { Files.copy(f, t); continue; }
      String in = read(f), s = in;
      if (folder.startsWith("values")) {
        // R1: <id name="x"/> (aapt2 only) -> <item type="id" name="x"/>
        s = s.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // R2: a format on a framework attr inside declare-styleable (constraintlayout) -> drop it
        s = s.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        // R3: android:lStar (API 31) is unknown to framework-res 29: a local attr named
        //     android_lStar keeps the R field name ColorStateListItem_android_lStar
        s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        // R5a: drop <macro> definitions (inlined below)
        s = MACRO_DEF.matcher(s).replaceAll("");
        // R7: <dimen>30%</dimen> (fraction in a dimen tag) -> <item type="dimen">
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
      } else {
        // R6: forward references to ids declared later in the same file
        s = s.replace("\"@id/", "\"@+id/");
      }
      // R5b: inline @macro/x references (macros may refer to macros)
      for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
        // At most 10 passes resolve macros nested up to 10 deep. An unknown name is left as
        // "@macro/x", so such a file spends all 10 passes and keeps the reference.
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        s = sb.toString();
      }
      // Counts only the files whose text changed.
      if (!s.equals(in)) rewritten++;
      Files.write(t, s.getBytes(StandardCharsets.UTF_8));
    }
    if (navAliases.length() > 0) {
      Files.createDirectories(dst.resolve("values"));
      Files.write(dst.resolve("values/aarprep_navigation.xml"),
          ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + navAliases + "</resources>\n").getBytes(StandardCharsets.UTF_8));
    }
    return new int[] {rewritten, dropped};
  }

  /**
   * DOTALL lets a macro body span lines, and the lazy group ends each body at its own </macro>.
   * The leading \s* removes the definition's indentation with it.
   */
  static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);

  // R.java for each library package: the symbols its AAR's R.txt lists, with the values of the
  // full table aapt wrote (styleable arrays and indices too, since rewrites/overlays may change them).
  static void writeLibraryR(Path fullRtxt, Map<String, Path> libs, Path gen) throws IOException {
    Map<String, String> full = new HashMap<>();
    for (String l : Files.readAllLines(fullRtxt)) {
      String[] f = l.split(" ", 4);
      // Key "int drawable icon" (field type, resource type, name). The value is the rest of the
      // line.
      if (f.length == 4) full.put(f[0] + " " + f[1] + " " + f[2], f[3]);
    }
    int fields = 0;
    Set<String> missing = new TreeSet<>();
    for (Map.Entry<String, Path> e : libs.entrySet()) {
      Map<String, StringBuilder> byType = new TreeMap<>();
      for (String l : Files.readAllLines(e.getValue())) {
        String[] f = l.split(" ", 4);
        if (f.length < 4) continue;
        String v = full.get(f[0] + " " + f[1] + " " + f[2]);
        // The symbol is in the AAR's R.txt but not in aapt's full table. It gets no field and is
        // only listed.
        if (v == null) { missing.add(f[1] + "/" + f[2]); continue; }
        byType.computeIfAbsent(f[1], k -> new StringBuilder())
            .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ")
            .append(f[0].equals("int[]") ? v.replace("{ ", "{").replace(" }", "}") : v).append(";\n");
        fields++;
      }
      StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, StringBuilder> t : byType.entrySet())
        src.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey())
            .append("() {}\n").append(t.getValue()).append("  }\n");
      src.append("}\n");
      Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.write(out, src.toString().getBytes(StandardCharsets.UTF_8));
    }
    System.out.println("AarPrep: " + libs.size() + " library R classes, " + fields + " fields; "
        + missing.size() + " library symbols have no resource (only in dropped API 30+ folders)"
        + (missing.isEmpty() ? "" : ": " + String.join(" ", missing).replaceAll("^(.{600}).+", "$1 ...")));
  }

  // every pinned field of the hand-written R classes must have the value aapt assigned
  static void checkIds(Map<String, String> pins, Path generated) throws IOException {
    Map<String, String> got = fields(read(generated));
    List<String> bad = new ArrayList<>();
    for (Map.Entry<String, String> e : pins.entrySet()) {
      String g = got.get(e.getKey());
      // Long.decode reads both "0x7f020001" and decimal text, so the ids are compared as numbers,
      // not strings. A field aapt didn't generate (null) also counts as a mismatch.
      if (g == null || Long.decode(g).longValue() != Long.decode(e.getValue()).longValue())
        bad.add(e.getKey() + " = " + e.getValue() + " but aapt assigned " + g);
    }
    if (!bad.isEmpty()) throw new RuntimeException("R ids differ from public.xml/aapt:\n  " + String.join("\n  ", bad));
    System.out.println("AarPrep: " + pins.size() + " pinned R fields match aapt's ids");
  }

  // type.name of each resource the app res (a copy) defines: files, values entries and @+id/ names
  static Set<String> definedResources(Path res) throws IOException {
    Set<String> out = new TreeSet<>();
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    Pattern entry = Pattern.compile("<(string|color|dimen|bool|integer|style|attr|array|string-array|integer-array|plurals|drawable|fraction)\\s+name=\"([^\"]+)\"");
    Pattern item = Pattern.compile("<item\\s+(?:type=\"(\\w+)\"\\s+name=\"([^\"]+)\"|name=\"([^\"]+)\"\\s+type=\"(\\w+)\")");
    Pattern newId = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");
    for (Path f : files) {
      String folder = f.getParent().getFileName().toString(), type = folder.replaceFirst("-.*", "");
      // The name stops at the first dot, so "button.9.png" gives "button".
      String name = f.getFileName().toString().replaceFirst("\\..*$", "");
      if (type.equals("values")) {
        String s = read(f);
        // declare-styleable bodies are removed, so their attr children aren't counted. attr ids
        // are never pinned anyway.
        if (s.contains("<declare-styleable")) s = s.replaceAll("(?s)<declare-styleable.*?</declare-styleable>", "");
        Matcher m = entry.matcher(s);
        while (m.find()) out.add(m.group(1).replaceFirst(".*-array", "array") + "." + m.group(2).replace('.', '_'));
        m = item.matcher(s);
        while (m.find()) out.add(m.group(1) != null ? m.group(1) + "." + m.group(2) : m.group(4) + "." + m.group(3));
      } else {
        // Qualifiers are removed from the folder: "drawable-hdpi/icon.png" gives "drawable.icon".
        out.add(type + "." + name);
        if (f.toString().endsWith(".xml")) { Matcher m = newId.matcher(read(f)); while (m.find()) out.add("id." + m.group(1)); }
      }
    }
    return out;
  }

  // public.xml (+ the id declarations aapt1 wants for pinned ids) for every R field that is defined
  static Map<String, String> writePublic(List<Path> rClasses, Set<String> defined, Path values) throws IOException {
    Map<String, String> pins = new TreeMap<>();
    for (Path r : rClasses)
      for (Map.Entry<String, String> e : fields(read(r)).entrySet())
        // attr: aapt1 insists on attr being the first type (0x7f01), so attr ids can't be pinned (no code reads them)
        if (!e.getKey().startsWith("styleable.") && !e.getKey().startsWith("attr.") && defined.contains(e.getKey())) {
          // The same field may appear in several R classes, but only with one value.
          String old = pins.put(e.getKey(), e.getValue());
          if (old != null && !old.equals(e.getValue())) throw new IllegalStateException(e.getKey() + " has two values in the R classes");
        }
    Map<String, String> styleNames = new HashMap<>();
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"), ids = new StringBuilder(pub);
    for (Map.Entry<String, String> e : pins.entrySet()) {
      String type = e.getKey().substring(0, e.getKey().indexOf('.')), name = e.getKey().substring(type.length() + 1);
      // public.xml needs the style name as declared (dotted), not the R field form.
      if (type.equals("style")) name = styleName(values.getParent(), name);
      pub.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"0x")
          .append(Long.toHexString(Long.decode(e.getValue()))).append("\"/>\n");
      // Every pinned id is also declared in aarprep_ids.xml.
      if (type.equals("id")) ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
    }
    Files.createDirectories(values);
    Files.write(values.resolve("aarprep_public.xml"), (pub + "</resources>\n").getBytes(StandardCharsets.UTF_8));
    Files.write(values.resolve("aarprep_ids.xml"), (ids + "</resources>\n").getBytes(StandardCharsets.UTF_8));
    return pins;
  }

  // the dotted name of a style whose R field is `field` (Theme_App -> Theme.App), as the app res declares it
  static String styleName(Path res, String field) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      // Scans the whole app res copy, including the aarprep files. The first style whose
      // underscored name equals the field wins.
      for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
        Matcher m = Pattern.compile("<style\\s+name=\"([^\"]+)\"").matcher(read(f));
        while (m.find()) if (m.group(1).replace('.', '_').equals(field)) return m.group(1);
      }
    }
    return field; // a library style: aapt1 accepts the R field form only if it has no dots
  }

  static String javaPackage(Path src) throws IOException {
    // The first "package" line in the file. Without one, the build stops.
    Matcher m = Pattern.compile("^package\\s+([\\w.]+)", Pattern.MULTILINE).matcher(read(src));
    if (!m.find()) throw new IllegalStateException("no package in " + src);
    return m.group(1);
  }

  // copies the .kt/.java files of each --src dir to out, less those --src-excludes lists (paths relative to a --src dir)
  static void copySources(Path out) throws IOException {
    Set<String> excludes = new LinkedHashSet<>();
    if (opt.containsKey("src-excludes"))
      for (String l : Files.readAllLines(Paths.get(opt.get("src-excludes")))) {
        // Text after '#' is a comment. Entries are compared with the path relative to the --src
        // dir, using the platform's separator.
        l = l.replaceFirst("#.*", "").trim();
        if (!l.isEmpty()) excludes.add(l);
      }
    deleteTree(out);
    Set<String> seen = new HashSet<>();
    int n = 0;
    for (String dir : req("src").split(":")) {
      Path d = Paths.get(dir);
      if (!Files.isDirectory(d)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(d)) { files = s.filter(p -> p.toString().matches(".*\\.(kt|java)$")).collect(Collectors.toList()); }
      for (Path f : files) {
        String rel = d.relativize(f).toString();
        if (excludes.contains(rel)) { seen.add(rel); continue; }
        Path t = out.resolve(rel);
        Files.createDirectories(t.getParent());
        // Without REPLACE_EXISTING, the same relative path in two --src dirs fails the copy.
        Files.copy(f, t);
        n++;
      }
    }
    excludes.removeAll(seen);
    // Every listed exclude must match a file, so a stale entry stops the build.
    if (!excludes.isEmpty()) throw new IllegalStateException("build-excludes lists files that don't exist: " + excludes);
    System.out.println("AarPrep: " + n + " source files in the build, " + seen.size() + " left out");
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(f).toString());
        Files.createDirectories(t.getParent());
        Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // a zip of the files below dir, named by their paths relative to dir, in a fixed order and time
  static void zipTree(Path dir, Path zip) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(dir)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(zip))) {
      for (Path f : files) {
        // Backslashes become '/', so entry names match on every platform.
        ZipEntry e = new ZipEntry(dir.relativize(f).toString().replace('\\', '/'));
        // Sorted entries with a fixed time give the same zip bytes for the same files on every
        // build.
        e.setTime(0);
        z.putNextEntry(e);
        Files.copy(f, z);
        z.closeEntry();
      }
    }
  }

  static Map<String, String> fields(String src) {
    Map<String, String> m = new LinkedHashMap<>();
    String cls = "";
    for (String line : src.split("\n")) {
      // The current inner class is the last "class X" line other than R itself. This assumes one
      // declaration per line.
      Matcher c = Pattern.compile("class (\\w+)").matcher(line);
      if (c.find() && !c.group(1).equals("R")) cls = c.group(1);
      // "int[]" fields (styleables) don't match, since "int" must be followed by a space. Values
      // are kept as written, hex or decimal.
      Matcher f = Pattern.compile("\\bint (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(line);
      if (f.find()) m.put(cls + "." + f.group(1), f.group(2));
    }
    return m;
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("<manifest[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(read(manifest));
    // No manifest or no package attribute gives null, and that AAR then gets no R.
    return m.find() ? m.group(1) : null;
  }

  static String req(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing --" + k);
    return v;
  }

  static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !keep.test(e.getName())) continue;
        Path t = dest.resolve(e.getName()).normalize();
        // Entries whose normalized path lands outside dest (e.g. "../x") are skipped.
        if (!t.startsWith(dest)) continue;
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order visits children before their folder, so each folder is empty when it is
      // deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
