// Build step run by maven-antrun-plugin before compiling: jetifies the AARs still built on the
// support library, puts every AAR's classes into target/classes, and lets aapt make R for the app
// and each library package, and the resource apk that Robolectric loads.
// Arguments: the AAR folder, target/classes, the generated R folder, the resource apk.

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PrepareAars {

    public static void main(String[] args) throws Exception {
        File aarDir = new File(args[0]);
        File classes = new File(args[1]);
        File rDir = new File(args[2]);
        File apk = new File(args[3]);
        // Each AAR is unpacked into its own folder under aar-unpacked, beside the AAR folder,
        // named after the AAR file it came from.
        File unpacked = new File(aarDir.getParentFile(), "aar-unpacked");

        // Only files ending in .aar are taken, in the order listFiles gives them. Later archives
        // overwrite same-named classes already put into target/classes, because every copy uses
        // REPLACE_EXISTING.
        File[] aars = aarDir.listFiles((d, n) -> n.endsWith(".aar"));
        List<String> res = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (File aar : aars) {
            // AARs whose names do not start with "androidx." go through Jetifier with its default
            // config and are written under aar-jetified. The jetified copy then replaces aar for
            // the rest of the loop, so unpacking, classes and resources all come from it.
            if (!aar.getName().startsWith("androidx.")) {
                File jetified = new File(aarDir.getParentFile(), "aar-jetified/" + aar.getName());
                jetified.getParentFile().mkdirs();
                Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, false, null)
                        .transform2(Collections.singleton(new FileMapping(aar, jetified)), true, true);
                aar = jetified;
            }
            File dir = new File(unpacked, aar.getName());
            // A null skip extracts every entry, so the folder holds the AAR's manifest, res, libs
            // and classes.jar as they are.
            unzip(aar, dir, null);
            // META-INF/ entries of the jar and of every jar in libs are left out of
            // target/classes. Only class and resource entries outside it are merged.
            unzip(new File(dir, "classes.jar"), classes, "META-INF/");
            // An AAR without a libs folder makes listFiles return null, and the loop then runs
            // over an empty array.
            File[] libs = new File(dir, "libs").listFiles();
            for (File lib : libs == null ? new File[0] : libs) {
                unzip(lib, classes, "META-INF/");
            }
            // Resource folders are collected in AAR order. Each becomes one more -S after the
            // app's own src/main/res in the aapt call.
            if (new File(dir, "res").isDirectory()) {
                res.add(new File(dir, "res").getPath());
            }
            // Only the first package="..." in the AAR's manifest is taken. A manifest without one
            // adds no package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(new String(Files.readAllBytes(new File(dir, "AndroidManifest.xml").toPath()), "UTF-8"));
            if (m.find()) {
                packages.add(m.group(1));
            }
        }

        rDir.mkdirs();
        // aapt compiles the app manifest against the framework resources given with -I.
        // --auto-add-overlay lets library resources that the app lacks be added, and -m writes
        // R.java in package folders under -J.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", "src/main/res"));
        for (String r : res) {
            cmd.add("-S");
            cmd.add(r);
        }
        // --extra-packages joins every library package with ':', so aapt also writes an R class
        // for each of them next to the app's own R.
        cmd.addAll(List.of("-A", "src/main/assets", "-J", rDir.getPath(),
                "--extra-packages", String.join(":", packages), "-F", apk.getPath()));
        // inheritIO sends aapt's output to the build log. A non-zero exit stops the step before
        // the properties file is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Robolectric finds the manifest, resources and assets through this file on the classpath.
        File config = new File(classes, "com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        // The empty path resolves to the working directory, so every path written below is
        // absolute from where the build was started.
        String base = new File("").getAbsolutePath();
        Files.write(config.toPath(), ("android_merged_manifest=" + base + "/src/main/AndroidManifest.xml\n"
                + "android_merged_resources=" + base + "/src/main/res\n"
                + "android_merged_assets=" + base + "/src/main/assets\n"
                + "android_resource_apk=" + apk.getAbsolutePath() + "\n"
                + "android_custom_package=com.velvolor.alrasheed.alrasheedapp\n").getBytes("UTF-8"));
    }

    /**
     * unzip returns without doing anything when zip is not a regular file, such as an AAR with no
     * classes.jar. Directory entries are skipped, because createDirectories makes each file's
     * parent folders before the copy.
     */
    private static void unzip(File zip, File to, String skip) throws Exception {
        if (!zip.isFile()) {
            return;
        }
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(file.entries())) {
                if (entry.isDirectory() || (skip != null && entry.getName().startsWith(skip))) {
                    continue;
                }
                Path out = to.toPath().resolve(entry.getName());
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
