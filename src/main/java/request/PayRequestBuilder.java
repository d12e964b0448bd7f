/*
 * Turns the pay data's fields plus a liveMode flag into a form-encoded body, with keys in sorted
 * order, each key and value URL-encoded as UTF-8, and pairs joined by '&'.
 */
package request;

import com.zenrovex.indiasdk.model.CCPayDataModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the form-encoded body that the web view posts to the gateway's initTrans url.
 */
public class PayRequestBuilder {

    public String build(CCPayDataModel payData, boolean liveMode) {
        TreeMap<String, String> fields = new TreeMap<>(payData.getFields());
        // Overwrites any liveMode field that came with the pay data.
        fields.put("liveMode", String.valueOf(liveMode));
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Null values drop the whole pair: fields {b:"x y", a:"1", c:null} with liveMode
                // true give a=1&b=x+y&liveMode=true.
                if (field.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
