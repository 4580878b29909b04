/*
 * Stand-in for Flickr's REST API and static photo host, which cannot be reached here. It serves the
 * image files of one folder, sorted by name, as one photoset on a loopback port: the methods
 * flickr.photosets.getList and flickr.photosets.getPhotos in the JSON-P format, and the files
 * themselves. The app's key, token and photoset id are encoded and arrive as "null", so it answers
 * for its one photoset whatever id, key, token or signature is sent. A folder with no image is no
 * photoset.
 */
package flickrstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class FlickrServer {
	private final HttpServer server;
	private final File folder;

	/** Starts serving the folder on a free loopback port. */
	public FlickrServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address of this server, as http://127.0.0.1:port. */
	public String getBase() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Points the app's settings (flickr.rest, flickr.static) at this server. */
	public void pointAppHere() {
		System.setProperty("flickr.rest", getBase() + "/services/rest/");
		System.setProperty("flickr.static", getBase());
	}

	public void stop() {
		server.stop(0);
	}

	/** An image file of the folder, with the image read from it. */
	private record Photo(File file, BufferedImage image) {
	}

	private List<Photo> photos() throws IOException {
		List<Photo> photos = new ArrayList<>();
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				BufferedImage image = file.isFile() ? ImageIO.read(file) : null;
				if (image != null) {
					photos.add(new Photo(file, image));
				}
			}
		}
		return photos;
	}

	/** The path of a photo on the static host, as the app builds it from server, id and secret. */
	private static String thumbPath(int index, File photo) {
		return "/1/" + (index + 1) + "_" + secret(photo) + ".jpg";
	}

	private static String secret(File photo) {
		return Integer.toHexString(photo.getName().hashCode());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			List<Photo> photos = photos();
			if (path.startsWith("/services/rest")) {
				Map<String, String> query = new HashMap<>();
				String raw = exchange.getRequestURI().getRawQuery();
				for (String pair : (raw == null ? "" : raw).split("&")) {
					String[] kv = pair.split("=", 2);
					query.putIfAbsent(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
				}
				String json = rest(query, photos);
				// nojsoncallback is ignored here: format=json is always wrapped, while Flickr
				// sends bare JSON when nojsoncallback=1.
				if ("json".equals(query.get("format"))) {
					json = "jsonFlickrApi(" + json + ")";
				}
				send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
				return;
			}
			for (int i = 0; i < photos.size(); i++) {
				File photo = photos.get(i).file();
				if (path.equals("/photos/" + photo.getName()) || path.equals(thumbPath(i, photo))) {
					send(exchange, 200, "image/" + photo.getName().replaceAll(".*\\.", ""), Files.readAllBytes(photo.toPath()));
					return;
				}
			}
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private String rest(Map<String, String> query, List<Photo> photos) throws IOException {
		String method = query.get("method");
		if ("flickr.photosets.getList".equals(method)) {
			String set = photos.isEmpty() ? "" : "{\"id\":\"1\",\"photos\":" + photos.size() + ",\"title\":{\"_content\":\""
					+ folder.getName() + "\"}}";
			return "{\"photosets\":{\"page\":1,\"pages\":1,\"total\":" + (photos.isEmpty() ? 0 : 1) + ",\"photoset\":[" + set
					+ "]},\"stat\":\"ok\"}";
		}
		if ("flickr.photosets.getPhotos".equals(method)) {
			if (photos.isEmpty()) {
				return fail(1, "Photoset not found");
			}
			// Any per_page is taken as sent. Flickr caps it at 500.
			int perPage = Integer.parseInt(query.getOrDefault("per_page", "500"));
			int page = Integer.parseInt(query.getOrDefault("page", "1"));
			boolean original = query.getOrDefault("extras", "").contains("url_o");
			StringBuilder list = new StringBuilder();
			for (int i = (page - 1) * perPage; i < Math.min(page * perPage, photos.size()); i++) {
				File photo = photos.get(i).file();
				String title = photo.getName().replaceAll("\\.[^.]*$", "");
				list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"secret\":\"")
						.append(secret(photo)).append("\",\"server\":\"1\",\"farm\":1,\"title\":\"").append(title).append('"');
				if (original) {
					BufferedImage image = photos.get(i).image();
					list.append(",\"url_o\":\"").append(getBase()).append("/photos/").append(photo.getName())
							.append("\",\"height_o\":\"").append(image.getHeight()).append("\",\"width_o\":\"")
							.append(image.getWidth()).append('"');
				}
				list.append('}');
			}
			int pages = (photos.size() + perPage - 1) / perPage;
			return "{\"photoset\":{\"id\":\"1\",\"page\":" + page + ",\"per_page\":" + perPage + ",\"pages\":" + pages
					+ ",\"total\":" + photos.size() + ",\"photo\":[" + list + "]},\"stat\":\"ok\"}";
		}
		return fail(112, "Method " + method + " not found");
	}

	private static String fail(int code, String message) {
		return "{\"stat\":\"fail\",\"code\":" + code + ",\"message\":\"" + message + "\"}";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
