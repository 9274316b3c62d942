// Runs in generate-sources (gmavenplus): the compiled source set, the AARs, aapt's R and resource APK, Robolectric's test_config.
import java.nio.file.Files
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
def out = new File(project.build.directory)
def base = project.basedir

// 1. Sources: src/main/java less the files that README lists under "Left out of the build", linked into target/app-src
def leftOut = new File(base, 'README.md').readLines().collect { (it =~ /^- `src\/main\/java\/([^`]+)`/).with { m -> m.find() ? m.group(1) : null } }.findAll()
def srcMain = new File(base, 'src/main/java'), linked = new File(out, 'app-src')
linked.deleteDir()
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def rel = srcMain.toPath().relativize(f.toPath()).toString()
  if (rel in leftOut) return
  def l = new File(linked, rel); l.parentFile.mkdirs(); Files.createSymbolicLink(l.toPath(), f.toPath().toAbsolutePath())
}
project.compileSourceRoots.remove(srcMain.path)
project.addCompileSourceRoot(linked.path)
new File(base, 'stubs').listFiles()?.findAll { new File(it, 'src/main/java').isDirectory() }?.each { project.addCompileSourceRoot(new File(it, 'src/main/java').path) }
new File(base, 'stubs').listFiles()?.findAll { new File(it, 'src/test/java').isDirectory() }?.each { project.addTestCompileSourceRoot(new File(it, 'src/test/java').path) }
new File(base, 'stubs').listFiles()?.findAll { new File(it, 'src/test/resources').isDirectory() }?.each { project.addTestResource(new org.apache.maven.model.Resource(directory: new File(it, 'src/test/resources').path)) }

// 2. AARs: unpack, classes.jar joins the class paths of the AAR's scope
def handler = new DefaultArtifactHandler('jar'); handler.addedToClasspath = true; handler.language = 'java'
def pkgOf = { File m -> (m.text =~ /\spackage\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } }
def resDirs = [], fullR = [], libR = new TreeMap(), extra = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
  def dir = new File(out, "aar/${a.groupId}/${a.artifactId}-${a.baseVersion}")
  if (!new File(dir, 'AndroidManifest.xml').isFile()) new ZipFile(a.file).withCloseable { z ->
    z.entries().findAll { !it.directory && !it.name.contains('..') }.each { e ->
      def f = new File(dir, e.name); f.parentFile.mkdirs(); f.withOutputStream { it << z.getInputStream(e) }
      if (e.name ==~ /res\/values[^\/]*\/.*\.xml/) f.setText(f.getText('UTF-8')   // AAPT2-only idioms that aapt 1 rejects
        .replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
        .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"'), 'UTF-8')
      if (e.name ==~ /res\/layout[^\/]*\/.*\.xml/) f.setText(f.getText('UTF-8').replace('"@id/', '"@+id/'), 'UTF-8')   // aapt 1 wants ids declared before use
    }
  }
  a.file = new File(dir, 'classes.jar'); a.artifactHandler = handler
  new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
    def x = new DefaultArtifact(a.groupId, "${a.artifactId}-${j.name}", a.version, a.scope, 'jar', null, handler); x.file = j; extra << x }
  if (a.scope == 'test') return
  if (new File(dir, 'res').list()) resDirs << new File(dir, 'res').path
  def pkg = pkgOf(new File(dir, 'AndroidManifest.xml')), rTxt = new File(dir, 'R.txt')
  if (pkg && !rTxt.isFile()) fullR << pkg else if (pkg && rTxt.length() > 0) libR.computeIfAbsent(pkg) { [] } << rTxt
}
project.artifacts.addAll(extra)

// 3. aapt: R for the app (and com.pelsaza.mvvmbasemodule), the resource APK that Robolectric loads
def manifest = new File(base, 'src/main/AndroidManifest.xml'), appPkg = pkgOf(manifest)
def gen = new File(out, 'generated-sources/r'), apk = new File(out, 'resources.ap_'), txt = new File(out, 'r-txt')
[gen, txt]*.mkdirs()
def cmd = [project.properties['aapt.executable'], 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', project.properties['android.framework.res'], '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it] }
def assets = new File(base, 'src/main/assets'); if (assets.isDirectory()) cmd += ['-A', assets.path]
fullR = (fullR.unique() - appPkg) + ['com.pelsaza.mvvmbasemodule']
cmd += ['--extra-packages', fullR.join(':')]
cmd += ['-J', gen.path, '-F', apk.path, '--output-text-symbols', txt.path]
log.info('aapt: ' + cmd.join(' '))
def p = new ProcessBuilder(cmd).redirectErrorStream(true).start(); def msg = p.inputStream.text
if (p.waitFor() != 0) { log.error(msg); throw new IllegalStateException('aapt failed') } else if (msg.trim()) log.warn(msg)
// R per AAR package: only its R.txt symbols, with the app's ids (as AGP does)
def ids = [:]
new File(txt, 'R.txt').eachLine { def t = it.split(' ', 4); ids[t[1] + ' ' + t[2]] = t }
libR.each { pkg, files ->
  def types = new TreeMap()
  files.each { it.eachLine { def t = it.split(' ', 4), v = ids[t[1] + ' ' + t[2]]; if (v) types.computeIfAbsent(t[1]) { new TreeMap() }[t[2]] = v } }
  def src = "package ${pkg};\npublic final class R {\n" + types.collect { type, fs -> "  public static final class ${type} {\n" +
    fs.collect { n, v -> "    public static ${v[0]} ${n} = ${v[3]};\n" }.join() + '  }\n' }.join() + '}\n'
  def f = new File(gen, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.setText(src, 'UTF-8')
}
project.addCompileSourceRoot(gen.path)

// 4. Robolectric reads com/android/tools/test_config.properties from the test class path
def cfg = new File(out, 'generated-test-resources/robolectric'); new File(cfg, 'com/android/tools').mkdirs()
def props = new Properties()
props.putAll([android_merged_manifest: manifest.absolutePath, android_resource_apk: apk.absolutePath, android_custom_package: appPkg])
new File(cfg, 'com/android/tools/test_config.properties').withOutputStream { props.store(it, null) }
project.addTestResource(new org.apache.maven.model.Resource(directory: cfg.path))
