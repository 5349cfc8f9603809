#!/usr/bin/env python3
"""Builds the Android app on the JVM, called by Maven (pom.xml) from the project's root.

  resources  (generate-sources) unpack the AARs that maven-dependency-plugin copied to target/aars
             (support-library ones through Jetifier first), put their classes on target/classes,
             link src/main/res and every AAR's res and assets with Debian's aapt, and write R for the
             app, for org.belneren.mobile99dots and for each library package.
  compile    (compile) kotlinc with Kotlin Android Extensions, then javac, over src/main/java,
             stubs/java and stubs/backend/java, leaving out the files listed in build/excluded-sources.txt.
  test-compile  (test-compile) javac over src/test/java, leaving out the tests of packages still excluded.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'org.rntcp.nikshay'
EXTRA_PACKAGE = 'org.belneren.mobile99dots'
SUPPORT_ERA = ('com.afollestad', 'me.zhanghai', 'com.roomorama', 'com.joanzapata', 'io.nlopez')
GEN_R = os.path.join(T, 'generated-sources', 'r')
SOURCE_ROOTS = [os.path.join(ROOT, 'src', 'main', 'java'), os.path.join(ROOT, 'stubs', 'java'),
                os.path.join(ROOT, 'stubs', 'backend', 'java')]


def run(cmd):
    print('+', ' '.join(a for a in cmd[:6] if len(a) < 200), '...', flush=True)
    subprocess.run(cmd, check=True)


def extract_jars(aar_dir, out):
    jars = [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(out, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith(
                    ('.kotlin_module', '.version')) or '/services/' in n])


def rewrite_res(res):
    """Three rewrites that aapt v1 needs in some AARs' resources."""
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'<id name=("[^"]+")\s*/>', r'<item type="id" name=\1/>', text)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
    for f in glob.glob(os.path.join(res, 'layout*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        new = text.replace('"@id/', '"@+id/')
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def unpack():
    classes = os.path.join(T, 'classes')
    test_classes = os.path.join(T, 'test-classes')
    unpacked = os.path.join(T, 'aar-unpacked')
    shutil.rmtree(unpacked, ignore_errors=True)
    shutil.rmtree(os.path.join(T, 'jetified'), ignore_errors=True)
    os.makedirs(os.path.join(T, 'jetified'))
    aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    support = [a for a in aars if os.path.basename(a).startswith(SUPPORT_ERA)]
    if support:
        args = []
        for a in support:
            args += [a, os.path.join(T, 'jetified', os.path.basename(a))]
        run(['java', '-cp', os.path.join(T, 'tools', 'jetifier', '*'), os.path.join(ROOT, 'build', 'Jetify.java')] + args)
    libraries = []
    for a in aars:
        name = os.path.basename(a)[:-4]
        jetified = os.path.join(T, 'jetified', os.path.basename(a))
        d = os.path.join(unpacked, name)
        with zipfile.ZipFile(jetified if os.path.exists(jetified) else a) as z:
            z.extractall(d)
        extract_jars(d, classes)
        if os.path.isdir(os.path.join(d, 'res')):
            rewrite_res(os.path.join(d, 'res'))
        libraries.append(d)
    main_names = {os.path.basename(a) for a in aars}
    for a in sorted(glob.glob(os.path.join(T, 'aars-test', '*.aar'))):
        if os.path.basename(a) not in main_names:
            d = os.path.join(unpacked, 'test', os.path.basename(a)[:-4])
            with zipfile.ZipFile(a) as z:
                z.extractall(d)
            extract_jars(d, test_classes)
    return libraries


def read_symbols(path):
    """R.txt lines -> {(type, name): (java type, value)}"""
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(libraries, app_symbols):
    by_package = {}
    for d in libraries:
        r_txt = os.path.join(d, 'R.txt')
        manifest = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(r_txt) or not os.path.exists(manifest):
            continue
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if not m or m.group(1) in (PACKAGE, EXTRA_PACKAGE):
            continue
        by_package.setdefault(m.group(1), set()).update(read_symbols(r_txt).keys())
    for package, keys in by_package.items():
        types = {}
        for key in sorted(keys):
            if key in app_symbols:
                types.setdefault(key[0], []).append((key[1],) + app_symbols[key])
        out = ['package %s;' % package, '', 'public final class R {']
        for t, fields in sorted(types.items()):
            out.append('  public static final class %s {' % t)
            for name, jtype, value in fields:
                out.append('    public static final %s %s = %s;' % (jtype, name, value.replace('{', 'new int[] {', 1)
                                                                    if jtype == 'int[]' else value))
            out.append('  }')
        out.append('}')
        path = os.path.join(GEN_R, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w', encoding='utf-8').write('\n'.join(out) + '\n')


def resources():
    libraries = unpack()
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    r_txt_dir = os.path.join(T, 'r-txt')
    os.makedirs(r_txt_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', GEN_R, '--extra-packages', EXTRA_PACKAGE, '--output-text-symbols', r_txt_dir,
           '-F', os.path.join(T, 'resources.ap_'), '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in libraries:
        if os.path.isdir(os.path.join(d, 'res')):
            cmd += ['-S', os.path.join(d, 'res')]
    for d in [os.path.join(ROOT, 'src', 'main')] + libraries:
        if os.path.isdir(os.path.join(d, 'assets')):
            cmd += ['-A', os.path.join(d, 'assets')]
    run(cmd)
    write_library_r(libraries, read_symbols(os.path.join(r_txt_dir, 'R.txt')))
    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    open(config, 'w').write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), os.path.join(T, 'resources.ap_'), PACKAGE))


def glob_regex(pattern):
    """'*' stays within one folder, '**' crosses folders."""
    return re.compile(''.join('.*' if part == '**' else '[^/]*' if part == '*' else re.escape(part)
                              for part in re.split(r'(\*\*|\*)', pattern)) + '$')


def sources(roots=SOURCE_ROOTS):
    """The sources of the roots, less the excluded ones; a test is left out with the package it tests."""
    patterns = [glob_regex(line.strip()) for line in open(os.path.join(ROOT, 'build', 'excluded-sources.txt'),
                encoding='utf-8') if line.strip() and not line.startswith('#')]
    found = []
    for root in roots:
        for d, _, files in os.walk(root):
            for f in files:
                path = os.path.join(d, f)
                rel = os.path.relpath(path, root)
                if f.endswith(('.java', '.kt')) and not any(p.match(rel) for p in patterns):
                    found.append(path)
    if roots == SOURCE_ROOTS:
        for d, _, files in os.walk(GEN_R):
            found += [os.path.join(d, f) for f in files if f.endswith('.java')]
    return sorted(found)


def compile_sources():
    files = sources()
    classes = os.path.join(T, 'classes')
    classpath = open(os.path.join(T, 'compile-classpath.txt')).read().strip() + os.pathsep + classes
    for package in ('org/belneren', 'org/rntcp'):  # no stale classes of sources now left out
        shutil.rmtree(os.path.join(classes, package), ignore_errors=True)
    kotlin = [f for f in files if f.endswith('.kt')]
    java = [f for f in files if f.endswith('.java')]
    if kotlin:
        out = os.path.join(T, 'kotlin-classes')
        shutil.rmtree(out, ignore_errors=True)
        plugins = os.path.join(T, 'tools', 'kotlinc-plugins')
        args = ['-d', out, '-classpath', classpath, '-jvm-target', '1.8', '-no-stdlib', '-no-reflect', '-nowarn',
                '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:warn',
                '-Xplugin=' + glob.glob(os.path.join(plugins, 'kotlin-android-extensions-*.jar'))[0],
                '-P', 'plugin:org.jetbrains.kotlin.android:package=' + PACKAGE,
                '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + os.path.join(ROOT, 'src', 'main', 'res'),
                '-P', 'plugin:org.jetbrains.kotlin.android:features=views'] + files
        argfile = os.path.join(T, 'kotlinc-args.txt')
        open(argfile, 'w', encoding='utf-8').write('\n'.join('"%s"' % a.replace('\\', '\\\\') for a in args))
        run(['java', '-Xmx2g', '-cp', os.path.join(T, 'tools', 'kotlinc', '*'),
             'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + argfile])
        shutil.copytree(out, classes, dirs_exist_ok=True)
    if java:
        lombok = [p for p in classpath.split(os.pathsep) if os.path.basename(p).startswith('lombok')]
        argfile = os.path.join(T, 'javac-sources.txt')
        open(argfile, 'w', encoding='utf-8').write('\n'.join('"%s"' % f for f in java))
        run(['javac', '-d', classes, '-cp', classpath, '-source', '8', '-target', '8', '-encoding', 'UTF-8',
             '-nowarn', '-Xlint:none', '-Xmaxerrs', '100000', '-processorpath', os.pathsep.join(lombok),
             '@' + argfile])


def compile_tests():
    tests = sources([os.path.join(ROOT, 'src', 'test', 'java')])
    out = os.path.join(T, 'test-classes')
    os.makedirs(out, exist_ok=True)
    if tests:
        classpath = os.pathsep.join([open(os.path.join(T, 'test-classpath.txt')).read().strip(),
                                     os.path.join(T, 'classes'), out])
        argfile = os.path.join(T, 'javac-test-sources.txt')
        open(argfile, 'w', encoding='utf-8').write('\n'.join('"%s"' % f for f in tests))
        run(['javac', '-d', out, '-cp', classpath, '-source', '8', '-target', '8', '-encoding', 'UTF-8',
             '-nowarn', '-Xlint:none', '-proc:none', '@' + argfile])


if __name__ == '__main__':
    os.chdir(ROOT)
    {'resources': resources, 'compile': compile_sources, 'test-compile': compile_tests}[sys.argv[1]]()
