#!/usr/bin/env python3
"""Regenerates pending.txt: the files of src/main/java that do not compile yet.

Starts from every file in the build and compiles (Kotlin first, then javac) through Maven into
target/pending; each file that a compiler names in an error goes on the list, and the compile runs
again, until it is green. A file that compiled before (not on the committed list) must not go back
on it: such files are printed and the script exits 1 without writing the list.
Usage: python3 tools/pending.py [--keep]   (--keep: start from the current list instead of empty)
"""
import os
import re
import shutil
import subprocess
import sys

REPO = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.join(REPO, "target", "pending")
TRY = os.path.join(BUILD, "try.txt")
LIST = os.path.join(REPO, "pending.txt")
SRC_IN_BUILD = os.path.join(BUILD, "build-src") + "/"
KOTLIN_ERR = re.compile(r"^\[ERROR\] (?:e: )?file://(\S+?\.(?:kt|java)):\d+")
JAVAC_ERR = re.compile(r"^\[ERROR\] (/\S+?\.java):\[\d+")


def read_list(path):
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith("#")}


def write_list(path, items):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("".join(p + "\n" for p in sorted(items)))


def compiled_at_last_list():
    """Files that compiled when pending.txt was last committed: in that commit's tree and not on its list."""
    rev = subprocess.run(["git", "log", "-1", "--format=%H", "--", "pending.txt"], cwd=REPO,
                         capture_output=True, text=True).stdout.strip()
    if not rev:
        return set()
    tree = subprocess.run(["git", "ls-tree", "-r", "--name-only", rev, "src/main/java"], cwd=REPO,
                          capture_output=True, text=True).stdout.split()
    listed = subprocess.run(["git", "show", f"{rev}:pending.txt"], cwd=REPO, capture_output=True, text=True).stdout.split()
    return set(tree) - set(listed)


def compile_once(pending):
    write_list(TRY, pending)
    # classes left from an earlier round would stand in for files now on the list
    shutil.rmtree(os.path.join(BUILD, "classes"), ignore_errors=True)
    cmd = ["mvn", "-B", "-o", "compile", f"-DbuildDir={BUILD}", f"-Dpending.file={TRY}"]
    r = subprocess.run(cmd, cwd=REPO, capture_output=True, text=True)
    compile_once.round += 1
    with open(os.path.join(BUILD, f"round-{compile_once.round}.log"), "w") as f:
        f.write(r.stdout)
    failed, other = set(), []
    for line in r.stdout.splitlines():
        m = KOTLIN_ERR.match(line) or JAVAC_ERR.match(line)
        if m:
            path = m.group(1)
            if path.startswith(SRC_IN_BUILD):
                failed.add(path[len(SRC_IN_BUILD):])
            else:
                other.append(line)
    if r.returncode != 0 and not failed:
        sys.stdout.write(r.stdout[-6000:])
        sys.exit("pending.py: the build failed with no file to put on the list (see above)")
    for line in other[:20]:
        print("not a source file:", line)
    return failed


compile_once.round = 0


def main():
    old = read_list(LIST)
    pending = set(old) if "--keep" in sys.argv else set()
    for round_no in range(1, 100):
        failed = compile_once(pending)
        print(f"round {round_no}: {len(failed)} files with errors, {len(pending)} pending before", flush=True)
        if not failed:
            break
        pending |= failed
    regressed = sorted(pending & compiled_at_last_list())
    if regressed:
        print("files that compiled before and now fail (mend them; the list is not written):")
        for p in regressed:
            print("  " + p)
        sys.exit(1)
    write_list(LIST, pending)
    print(f"pending.txt: {len(pending)} files")


if __name__ == "__main__":
    main()
