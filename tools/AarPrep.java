/*
 * Unpacks each listed AAR under target/aars, spreads its jars' entries into the class output
 * folders, and gathers each non-test library's res folder and manifest package. It then hands all
 * of these to one aapt run. The AAR loop fills resDirs and packages, and the aapt command is built
 * from them only after every AAR is handled. fixIds must edit a library's values files before aapt
 * reads them.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by Maven in generate-sources): Maven puts no AAR on a class path, so this unpacks
 * each AAR listed in args[1], copies its classes.jar and libs/*.jar into target/classes (test-only
 * androidx.test AARs into target/test-classes), then runs Debian's aapt over the app's resources and
 * the libraries' to make R.java and the resource package Robolectric loads.
 */
public class AarPrep {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        // The list file holds AAR paths joined by the platform path separator; trim drops a
        // trailing newline, and empty pieces are skipped below.
        String list = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8).trim();
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (String aar : list.split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            // Backslashes become slashes so the androidx/test check also matches Windows-style
            // paths.
            boolean testOnly = aar.replace('\\', '/').contains("/androidx/test/");
            Path dir = target.resolve("aars").resolve(Paths.get(aar).getFileName().toString());
            // Extraction is keyed by the AAR file name, and a folder that already exists is reused
            // as it stands.
            if (!Files.exists(dir)) unzip(Files.newInputStream(Paths.get(aar)), dir, null);
            Path classes = target.resolve(testOnly ? "test-classes" : "classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                    for (Path p : ds) jars.add(p);
                }
            }
            // Entries under META-INF/ are skipped, so only class and resource files from each jar
            // reach the output folder.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classes, "META-INF/");
            Path res = dir.resolve("res");
            // Test-only AARs and AARs without resources add classes but nothing to the aapt run.
            if (testOnly || !Files.isDirectory(res) || isEmpty(res)) continue;
            fixIds(res);
            String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            // The TreeSet keeps names sorted and unique, so {b.x, a.y, a.y} becomes "a.y:b.x"
            // below; if no package attribute is found, the res folder is still added.
            if (m.find()) packages.add(m.group(1));
            resDirs.add(res.toString());
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // --extra-packages asks aapt for an R class in each library package as well as the app's.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log, and a non-zero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static boolean isEmpty(Path dir) throws IOException {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) { return !ds.iterator().hasNext(); }
    }

    /** aapt v1 rejects {@code <id name="x"/>} in values files: rewrite it as an id item. */
    static void fixIds(Path res) throws IOException {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res, "values*")) {
            for (Path values : ds) {
                try (DirectoryStream<Path> files = Files.newDirectoryStream(values, "*.xml")) {
                    for (Path f : files) {
                        String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                        // For example, <id name="foo" /> becomes <item type="id" name="foo"/>; a
                        // file is written back only when something changed.
                        String t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        if (!t.equals(s)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
    }

    static void unzip(InputStream in, Path to, String skipPrefix) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.isDirectory() || (skipPrefix != null && e.getName().startsWith(skipPrefix))) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target folder, such as "../x", is
                // dropped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // The copy reads only the current entry, and REPLACE_EXISTING lets a later jar
                // overwrite a same-named file.
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
