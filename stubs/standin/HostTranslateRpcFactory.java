package standin;

import com.google.cloud.ServiceRpc;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.spi.TranslateRpcFactory;
import com.google.cloud.translate.spi.v2.HttpTranslateRpc;

/**
 * Points the real translation client at the host in the system property translate.host (default:
 * Google's). The client finds it through java.util.ServiceLoader.
 */
public class HostTranslateRpcFactory implements TranslateRpcFactory {
    @Override
    public ServiceRpc create(TranslateOptions options) {
        return new HttpTranslateRpc(options.toBuilder()
                .setHost(System.getProperty("translate.host", "https://translation.googleapis.com")).build());
    }
}
