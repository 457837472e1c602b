package ru.pelraro.ecommerce.android.news;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpRequest;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.BufferingClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Builds a new RestTemplate for every request, with JSON conversion and full request and response
 * logging, written only when debug logging is enabled for the LoggingRequestInterceptor tag.
 */
public class Spring {
	/**
	 * Matches a backslash, u and four hex digits; group 1 holds the digits.
	 */
	static Pattern unicodePattern = Pattern.compile("\\\\u(\\p{XDigit}{4})");

	private static RestTemplate createRestTemplate() throws StackOverflowError {
		RestTemplate restTemplate = new RestTemplate();
		// The default converters stay first; the JSON-only Jackson converter is appended, and the
		// same list is set back at the end.
		List<HttpMessageConverter<?>> httpMessageConverters = restTemplate.getMessageConverters();
		{
			try {
				MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
				List<MediaType> mediaTypes = new ArrayList<MediaType>();
				mediaTypes.add(new MediaType("application", "json"));
				converter.setSupportedMediaTypes(mediaTypes);
				httpMessageConverters.add(converter);
			} catch (Throwable e) {
				Log.e("", e.getLocalizedMessage(), e);
			}
		}
		ClientHttpRequestInterceptor clientHttpRequestInterceptor = new LoggingRequestInterceptor();
		List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
		interceptors.add(clientHttpRequestInterceptor);
		// Buffering keeps the body in memory, so the interceptor can read it for logging and the
		// converter can still parse it.
		restTemplate.setRequestFactory(new BufferingClientHttpRequestFactory(new SimpleClientHttpRequestFactory()));
		restTemplate.setInterceptors(interceptors);
		restTemplate.setMessageConverters(httpMessageConverters);
		return restTemplate;
	}

    public static <T> T execute(Class<T> clazz, String url) {
        return execute(clazz, url, null, HttpMethod.GET);
    }

    /**
     * Sends data, null for a plain GET, with an Accept: application/json header and returns the
     * body parsed as clazz. Any exception, such as an error status, a network failure or a parse
     * error, is logged and yields null, so callers must check for null.
     */
    public static <T> T execute(Class<T> clazz, String url, MultiValueMap<String, Object> data, HttpMethod httpMethod) {
        T result = null;
        RestTemplate restTemplate = createRestTemplate();

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));

        try {
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(data, requestHeaders);
            ResponseEntity<T> responseEntity = restTemplate.exchange(url, httpMethod, requestEntity, clazz);
            result = responseEntity.getBody();
        } catch (Exception e) {
            Log.e("", e.getLocalizedMessage(), e);
        }
        return result;
    }


	/**
	 * Reads the whole stream in bufferSize chunks, so bufferSize must be above zero, then decodes
	 * escapes and tries to pretty-print. Example: {"a":1} returns as three lines, {, .   "a": 1
	 * and }. Text that is not a JSON object comes back unescaped but not re-indented.
	 */
	public static String convertStreamToString(InputStream is, int bufferSize, String encodingName) throws IOException {
		final char[] buffer = new char[bufferSize];
		final StringBuilder out = new StringBuilder();
		Reader in = new BufferedReader(new InputStreamReader(is, encodingName));
		for (; ; ) {
			int rsz = in.read(buffer);
			if (rsz < 0) {
				break;
			}
			out.append(buffer, 0, rsz);
		}
		String output = removeUTFCharacters(out.toString()).toString();
		try {
			JSONObject jsonObject = new JSONObject(new JSONTokener(output));

			// Each four-space indent unit becomes a dot and three spaces, so two levels deep reads
			// ".   .   ".
			output = jsonObject.toString(4).replaceAll("    ", ".   ");
		} catch (JSONException e) {
		}
		return output;
	}

	public static class LoggingRequestInterceptor implements ClientHttpRequestInterceptor {
		/**
		 * The request is sent first; logging, when enabled, runs only after the response arrives,
		 * and the same response is returned.
		 */
		public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
			ClientHttpResponse response = execution.execute(request, body);
			// Headers and bodies carry credentials and card data: logged only when asked for.
			if (Log.isLoggable("LoggingRequestInterceptor", Log.DEBUG)) {
				log(request, body, response);
			}
			return response;
		}

		/**
		 * The request body is turned into text with the platform default charset and shown only if
		 * non-empty, and headers whose value list is null are skipped. The buffered response body
		 * is read through convertStreamToString.
		 */
		private void log(HttpRequest request, byte[] body, ClientHttpResponse response) throws IOException {
			String bodyString = new String(body);

			StringBuilder msg = new StringBuilder();
			msg.append(".\nRequest: ");
			msg.append(request.getMethod()).append(" ").append(request.getURI()).append("\n");
			for (String key : request.getHeaders().keySet()) {
				if (request.getHeaders().get(key) != null) {
					msg.append(key).append(": ").append(request.getHeaders().get(key)).append("\n");
				}
			}
			if (bodyString.length() != 0) {
				msg.append("\nBody: ").append(bodyString).append("\n");
			}

			msg.append("\nResponse: ");
			for (String key : response.getHeaders().keySet()) {
				if (response.getHeaders().get(key) != null) {
					msg.append(key).append(": ").append(response.getHeaders().get(key)).append("\n");
				}
			}
			msg.append(Spring.convertStreamToString(response.getBody(), 1024, "UTF-8"));

			// Written at error level, under the same tag the debug check tests.
			Log.e("LoggingRequestInterceptor", msg.toString());
		}
	}

	public static StringBuffer removeUTFCharacters(String data) {
		Matcher m = unicodePattern.matcher(data);
		StringBuffer buf = new StringBuffer(data.length());
		while (m.find()) {
			String ch = String.valueOf((char) Integer.parseInt(m.group(1), 16));
			m.appendReplacement(buf, Matcher.quoteReplacement(ch));
		}
		m.appendTail(buf);
		return buf;
	}
}
