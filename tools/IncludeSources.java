/*
 * Rebuilds OUT_DIR from scratch by copying each .java and .kt file under src/main/java and stubs/
 * that is not pending, keeping its path under its root. The copied repo-relative paths are then
 * matched against git's listing of a fixed commit to print a coverage count. If git gives nothing,
 * only totals are printed.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Lays out the sources that the build compiles: every file of src/main/java that is not on the pending
 * list (pending.txt, one repo-relative path a line: files that do not compile yet), plus the stand-ins
 * under stubs/. Prints how many of the first commit's source files are compiled.
 * Usage: java tools/IncludeSources.java REPO PENDING_FILE OUT_DIR
 */
public class IncludeSources {
  static final String FIRST = "c503cb43505e80b9ff9a94ea71a6c30417989b9d";

  public static void main(String[] args) throws Exception {
    Path repo = Paths.get(args[0]).toAbsolutePath(), out = Paths.get(args[2]);
    Path pendingFile = Paths.get(args[1]);
    Set<String> pending = new HashSet<>();
    if (Files.exists(pendingFile)) {
      // Blank and # lines are skipped and entries are trimmed, but the # check runs on the
      // untrimmed line, so an indented "# x" is kept as a path.
      for (String l : Files.readAllLines(pendingFile)) if (!l.isBlank() && !l.startsWith("#")) pending.add(l.trim());
    }
    // Deleting first keeps files that were removed or newly made pending from lingering after an
    // earlier run.
    deleteTree(out);
    Set<String> compiled = new HashSet<>();
    for (String root : List.of("src/main/java", "stubs")) {
      Path dir = repo.resolve(root);
      if (!Files.isDirectory(dir)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(dir)) {
        files = s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))
            .collect(Collectors.toList());
      }
      for (Path f : files) {
        // Separators become / so that on Windows src\main\java\A.kt matches pending entries and
        // git's output.
        String rel = repo.relativize(f).toString().replace('\\', '/');
        if (pending.contains(rel)) continue;
        Path dest = out.resolve(root).resolve(dir.relativize(f));
        Files.createDirectories(dest.getParent());
        Files.copy(f, dest);
        compiled.add(rel);
      }
    }
    Set<String> first = firstCommitFiles(repo);
    if (!first.isEmpty()) {
      long n = first.stream().filter(compiled::contains).count();
      System.out.printf("[IncludeSources] %d of %d first-commit source files compiled (%d files in the build, %d pending)%n",
          n, first.size(), compiled.size(), pending.size());
    } else {
      System.out.printf("[IncludeSources] %d files in the build, %d pending%n", compiled.size(), pending.size());
    }
  }

  static Set<String> firstCommitFiles(Path repo) {
    try {
      Process p = new ProcessBuilder("git", "-C", repo.toString(), "ls-tree", "-r", "--name-only", FIRST, "src/main/java")
          .redirectErrorStream(false).start();
      String text = new String(p.getInputStream().readAllBytes());
      // A nonzero git exit gives an empty set, which makes main print only the totals line; so
      // does a missing repo or commit.
      if (p.waitFor() != 0) return Set.of();
      return Arrays.stream(text.split("\n")).filter(s -> !s.isBlank()).collect(Collectors.toSet());
    } catch (IOException | InterruptedException e) {
      return Set.of();
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order deletes children before their directory, so each directory is empty when it
      // is deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
