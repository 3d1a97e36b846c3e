// Stand-in for the image hosts https://images.example and https://wallpapers-cdn.example, which
// can't be had here: an HTTPS file server on 127.0.0.1:443 that serves the placeholder PNGs under
// stubs/imagehost/files by path and answers 404 for any other path. Both names reach it through
// surefire's argLine (hosts file and trust store, see pom.xml); the app's URLs stay as they are.
// Built with the tests and the start only; it is no part of the app.
package imagehost

import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.rules.ExternalResource

class ImageHost : ExternalResource() {
    private val server = MockWebServer()

    public override fun before() {
        val keys = KeyStore.getInstance("PKCS12")
        File("target/tls/server.p12").inputStream().use { keys.load(it, PASSWORD) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keys, PASSWORD)
        // Inside Robolectric, Conscrypt comes first and the JDK's own TLS fails to start.
        val tls = SSLContext.getInstance("TLS", "Conscrypt")
        tls.init(keyManagers.keyManagers, null, null)
        server.useHttps(tls.socketFactory, false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val file = File(FILES, request.requestUrl?.encodedPath ?: "/")
                if (!file.isFile) return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(file.readBytes()))
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 443)
    }

    public override fun after() = server.shutdown()

    companion object {
        const val FILES = "stubs/imagehost/files"
        private val PASSWORD = "changeit".toCharArray()
    }
}
