import groovy.xml.XmlSlurper
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyGraphTransformer
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactRequest

import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def repoSystem = session.container.lookup(RepositorySystem)
def repoSession = new DefaultRepositorySystemSession(session.repositorySession)
repoSession.dependencyGraphTransformer = { node, ctx -> node } as DependencyGraphTransformer
def repos = project.remoteProjectRepositories

def excluded = project.properties['app.excluded'].split(/\s+/).findAll { it } as Set
def appSrc = new File(target, 'generated-sources/app')
appSrc.deleteDir()
[new File(base, 'src/main/java'), new File(base, 'stubs')].findAll { it.exists() }.each { root ->
    root.eachFileRecurse { f ->
        def rel = root.toPath().relativize(f.toPath()).toString()
        if (f.isFile() && !(rel in excluded)) {
            def out = new File(appSrc, rel)
            out.parentFile.mkdirs()
            out.bytes = f.bytes
        }
    }
}

def managed = project.dependencyManagement?.dependencies?.collectEntries { ["$it.groupId:$it.artifactId".toString(), it.version] } ?: [:]
def roots = project.model.profiles.find { it.id == 'android-libraries' }.dependencies.collect {
    "$it.groupId:$it.artifactId:${managed["$it.groupId:$it.artifactId"] ?: it.version}".toString()
}
def onClasspath = project.artifacts.collect { "$it.groupId:$it.artifactId".toString() } as Set
def kmpAlias = { String ga -> ga.endsWith('-android') ? ga[0..-9] : ga }
def chosen = [:]
def pomCache = [:]
def readPom = { String gav ->
    pomCache.computeIfAbsent(gav) {
        def req = new ArtifactRequest(new DefaultArtifact(gav.replaceFirst(/:([^:]+)$/, ':pom:$1')), repos, null)
        new XmlSlurper().parse(repoSystem.resolveArtifact(repoSession, req).artifact.file)
    }
}
def constraints = [:]
while (true) {
    def collect = new CollectRequest()
    collect.repositories = repos
    (roots + constraints.collect { ga, v -> "$ga:$v".toString() }).each {
        collect.addDependency(new Dependency(new DefaultArtifact(it), 'compile'))
    }
    def graph = repoSystem.collectDependencies(repoSession, collect).root
    def wanted = [:]
    def walk
    walk = { node ->
        node.children.each { child ->
            def a = child.artifact
            if (child.dependency.scope in ['compile', 'runtime'] && !child.dependency.optional) {
                def ga = "$a.groupId:$a.artifactId".toString()
                def forced = managed[ga]
                def v = forced ?: a.version
                if (!wanted[ga] || new ComparableVersion(v) > new ComparableVersion(wanted[ga])) wanted[ga] = v
                walk(child)
            }
        }
    }
    walk(graph)
    wanted.keySet().findAll { it.endsWith('-android') && wanted[kmpAlias(it)] }.each { ga ->
        def v = [wanted[ga], wanted[kmpAlias(ga)]].max { new ComparableVersion(it) }
        wanted[ga] = v
        wanted[kmpAlias(ga)] = v
    }
    def raised = false
    wanted.each { ga, v ->
        def pom = readPom("$ga:$v".toString())
        pom.dependencyManagement.dependencies.dependency.each { d ->
            def dga = "${d.groupId.text()}:${d.artifactId.text()}".toString()
            def dv = d.version.text().replaceAll(/[\[\]]/, '')
            if (wanted[dga] && dv && !managed[dga] && new ComparableVersion(dv) > new ComparableVersion(wanted[dga])
                    && (!constraints[dga] || new ComparableVersion(dv) > new ComparableVersion(constraints[dga]))) {
                constraints[dga] = dv
                raised = true
            }
        }
    }
    chosen = wanted
    if (!raised) break
}

def aarDir = new File(target, 'aar')
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def extraJars = []
def libraries = []
def unpackAar = { File aar, String name ->
    def dir = new File(aarDir, name)
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir()
        def zip = new ZipFile(aar)
        zip.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(e).bytes
        }
        zip.close()
        new File(dir, '.done').text = ''
    }
    dir
}
def isMetadataOnly = { File jar ->
    def zip = new ZipFile(jar)
    def only = zip.getEntry('META-INF/kotlin-project-structure-metadata.json') != null
    zip.close()
    only
}
chosen.each { ga, v ->
    if (ga in onClasspath) return
    def gav = "$ga:$v".toString()
    def packaging = readPom(gav).packaging.text() ?: 'jar'
    if (packaging == 'pom') return
    def ext = packaging == 'aar' ? 'aar' : 'jar'
    def file = repoSystem.resolveArtifact(repoSession,
            new ArtifactRequest(new DefaultArtifact(gav.replaceFirst(/:([^:]+)$/, ":$ext:\$1")), repos, null)).artifact.file
    def (g, a) = ga.split(':')
    if (ext == 'aar') {
        def dir = unpackAar(file, "$g-$a")
        libraries << dir
        def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
        jars.findAll { it.exists() }.eachWithIndex { jar, i -> extraJars << [g, a + (i ? "-lib$i" : ''), v, jar] }
    } else if (!isMetadataOnly(file)) {
        extraJars << [g, a, v, file]
    }
}

def artifacts = new LinkedHashSet()
project.artifacts.each { art ->
    if (art.file?.name?.endsWith('.aar')) {
        def dir = unpackAar(art.file, "$art.groupId-$art.artifactId")
        def swapped = new MavenArtifact(art.groupId, art.artifactId, art.version, art.scope, 'jar', null, handler)
        swapped.file = new File(dir, 'classes.jar')
        artifacts << swapped
    } else {
        artifacts << art
    }
}
extraJars.each { g, a, v, jar ->
    def art = new MavenArtifact(g, a, v, 'compile', 'jar', null, handler)
    art.file = jar
    artifacts << art
}
project.resolvedArtifacts = artifacts

def resRoot = new File(target, 'aar-res')
def resDirs = []
libraries.each { dir ->
    def res = new File(dir, 'res')
    if (!res.exists()) return
    def out = new File(resRoot, dir.name)
    def done = new File(resRoot, dir.name + '.done')
    if (!done.exists()) {
        out.deleteDir()
        res.eachFileRecurse { f ->
            if (!f.isFile()) return
            def rel = res.toPath().relativize(f.toPath()).toString()
            def o = new File(out, rel)
            o.parentFile.mkdirs()
            if (f.name.endsWith('.xml')) {
                def text = f.getText('UTF-8')
                if (rel.startsWith('values')) {
                    text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    text = text.replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
                    text = text.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                } else {
                    text = text.replace('"@id/', '"@+id/')
                }
                o.setText(text, 'UTF-8')
            } else {
                o.bytes = f.bytes
            }
        }
        done.text = ''
    }
    resDirs << out
}

def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def symbols = new File(target, 'aapt')
symbols.deleteDir()
symbols.mkdirs()
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', project.properties['android.framework.res'], '-F', apk.path, '-J', symbols.path,
           '--output-text-symbols', symbols.path, '--min-sdk-version', '23', '--target-sdk-version', '34',
           '-S', new File(base, 'src/main/res').path] + resDirs.collectMany { ['-S', it.path] }
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

def rows = new File(symbols, 'R.txt').readLines().collect { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    m.matches() ? [m.group(1), m.group(2), m.group(3), m.group(4)] : null
}.findAll { it }
def byKey = rows.collectEntries { [("${it[1]} ${it[2]}".toString()): it] }
def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
def writeR = { String pkg, List entries ->
    def file = new File(rDir, pkg.replace('.', '/') + '/R.java')
    file.parentFile.mkdirs()
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    entries.groupBy { it[1] }.each { type, list ->
        sb << "    public static final class $type {\n"
        list.each { t, ty, name, value ->
            value = t == 'int[]' ? "new int[] ${value}" : value
            sb << "        public static ${t == 'int' ? 'final ' : ''}$t $name = $value;\n"
        }
        sb << "    }\n"
    }
    sb << "}\n"
    file.text = sb.toString()
}
['com.room.temperature.meter', 'com.dravitia.thermometer'].each { writeR(it, rows) }
libraries.each { dir ->
    def rtxt = new File(dir, 'R.txt')
    def libManifest = new File(dir, 'AndroidManifest.xml')
    if (!rtxt.exists() || !libManifest.exists()) return
    def pkg = new XmlSlurper().parse(libManifest).@package.text()
    def own = rtxt.readLines().collect { it.split(' ') }.findAll { it.length >= 3 }
            .collect { byKey["${it[1]} ${it[2]}".toString()] }.findAll { it }
    if (pkg && !new File(rDir, pkg.replace('.', '/') + '/R.java').exists()) writeR(pkg, own)
}

project.compileSourceRoots.clear()
project.addCompileSourceRoot(appSrc.path)
project.addCompileSourceRoot(rDir.path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=com.room.temperature.meter\n"
