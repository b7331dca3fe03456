/*
 * Drives the album endpoints end to end through MockMvc against the full application context, with
 * uploads written under target/test-uploads. Each test starts from a freshly registered user,
 * uploads photos, groups them into an album by file id, then reads, lists and deletes it. The
 * tests check several things: stored bytes match the upload, albums follow the token's user rather
 * than a userId in the body, parallel profile uploads get distinct URLs, and album paths refuse
 * requests that carry no token.
 */
package com.zalneria.zalneria;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zalneria.zalneria.repository.FileModelRepository;
import com.zalneria.zalneria.response.ResponseAlbumDto;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

/**
 * Uploads and albums through UserController, with a registered user's token.
 */
@SpringBootTest(properties = "file.upload-dir=target/test-uploads")
@AutoConfigureMockMvc
class AlbumFlowTest {

	/**
	 * Prefix that returned upload URLs must begin with. assertStored strips it to find the file on
	 * disk, so it has to match the URL base the application is set up with.
	 */
	private static final String STORAGE_URL = "https://storage.example";

	@Autowired
	private MockMvc mvc;

	@Autowired
	private FileModelRepository fileModelRepository;

	/**
	 * Authorization header value for the user registered before the current test, so tests never
	 * share a user.
	 */
	private String bearer;

	@BeforeEach
	void setUp() throws Exception {
		// A new user per test means albums and files from other tests never belong to this token.
		bearer = register();
	}

	private String register() throws Exception {
		// The random UUID email keeps registration from clashing with users left by earlier runs.
		// No status is checked, so a failed registration shows up as a JSON error at getString.
		String body = mvc.perform(put("/api/album/sign/register").contentType(MediaType.APPLICATION_JSON)
				.content(new JSONObject().put("name", "Ann").put("email", UUID.randomUUID() + "@example.com")
						.put("password", "secret1").toString()))
				.andReturn().getResponse().getContentAsString();
		// Adds the prefix so the value can go straight into an Authorization header and pass the
		// "Bearer " check in JwtAuthenticationFilter.
		return "Bearer " + new JSONObject(body).getString("token");
	}

	private JSONObject call(RequestBuilder request) throws Exception {
		// Fails on any status other than 200 before parsing, so callers only ever get the JSON
		// body of a successful response.
		return new JSONObject(mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
	}

	private MockMultipartFile photo(byte[] bytes) {
		// Every upload here sends a part named file with a JPEG content type; only the bytes
		// differ.
		return new MockMultipartFile("file", "photo.jpg", "image/jpeg", bytes);
	}

	private void assertStored(String url, byte[] bytes) throws Exception {
		assertThat(url).startsWith(STORAGE_URL);
		// Resolves the rest of the URL under the upload directory. For example, the prefix
		// followed by /a/photo.jpg is read from target/test-uploads/a/photo.jpg, and its bytes
		// must equal the upload.
		assertThat(Files.readAllBytes(Path.of("target/test-uploads", url.substring(STORAGE_URL.length())))).isEqualTo(bytes);
	}

	@Test
	void uploadPhotosIntoAnAlbumThenReadListAndDeleteIt() throws Exception {
		// The two uploads carry different bytes so each stored file can be told apart. Each
		// response holds fileid and uploadedUrl.
		JSONObject first = call(multipart("/api/album/add").file(photo(new byte[] { 1, 2 })).header("Authorization", bearer));
		JSONObject second = call(multipart("/api/album/add").file(photo(new byte[] { 3 })).header("Authorization", bearer));
		assertStored(first.getString("uploadedUrl"), new byte[] { 1, 2 });
		assertStored(second.getString("uploadedUrl"), new byte[] { 3 });

		// The album is built from the two file ids in upload order; size is sent as a string
		// constant.
		JSONObject album = call(post("/api/album/uploadphoto").header("Authorization", bearer)
				.contentType(MediaType.APPLICATION_JSON).content(new JSONObject().put("albumName", "Trip").put("size", "SIZE_12_12")
						.put("fileIds", new JSONArray().put(first.getLong("fileid")).put(second.getLong("fileid"))).toString()));
		long albumId = album.getLong("albumId");

		// Expects the photos in the order their ids were given, with the first upload at index 0.
		JSONArray photos = call(get("/api/album/findbyalbumid/" + albumId).header("Authorization", bearer)).getJSONArray("list");
		assertThat(photos.length()).isEqualTo(2);
		assertThat(photos.getJSONObject(0).getString("uploadedUrl")).isEqualTo(first.getString("uploadedUrl"));
		assertThat(photos.getJSONObject(1).getString("uploadedUrl")).isEqualTo(second.getString("uploadedUrl"));

		String all = mvc.perform(get("/api/album/getallphoto").header("Authorization", bearer)).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString();
		// Matches raw JSON text. The trailing comma keeps albumId 5 from also matching 50, which
		// works as long as albumId is not the last field of its object.
		assertThat(all).contains("\"albumId\":" + albumId + ",", second.getString("uploadedUrl"));

		// Delete answers with a plain-text body, not JSON, so call() cannot be used here.
		mvc.perform(delete("/api/album/deletephoto/" + albumId).header("Authorization", bearer))
				.andExpect(content().string("Photo delete successfully!!!"));
		// An unhandled controller exception propagates out of perform, so the test expects a
		// thrown message rather than an error status.
		assertThatThrownBy(() -> mvc.perform(get("/api/album/findbyalbumid/" + albumId).header("Authorization", bearer)))
				.hasMessageContaining("Album not found");
	}

	@Test
	void addProfileStoresFileAndRefusesEmptyOne() throws Exception {
		// addprofile answers with id and urlpath rather than the fileid and uploadedUrl that /add
		// returns.
		JSONObject file = call(multipart("/api/album/addprofile").file(photo(new byte[] { 7 })).header("Authorization", bearer));
		assertThat(file.getLong("id")).isPositive();
		assertStored(file.getString("urlpath"), new byte[] { 7 });
		// Checks that the database row found by its URL is the same one the endpoint reported.
		assertThat(fileModelRepository.findByUploadedUrl(new ResponseAlbumDto(file.getString("urlpath"))).getId()).isEqualTo(file.getLong("id"));
		// All eight callables upload the same one-byte file, so only the server's naming can keep
		// their URLs apart.
		Callable<String> upload = () -> call(multipart("/api/album/addprofile").file(photo(new byte[] { 8 }))
				.header("Authorization", bearer)).getString("urlpath");
		ExecutorService pool = Executors.newFixedThreadPool(8);
		Set<String> urls = new HashSet<>();
		// invokeAll runs the eight copies on eight threads and waits for all of them. url.get
		// rethrows any failure from call(), wrapped in ExecutionException.
		for (Future<String> url : pool.invokeAll(Collections.nCopies(8, upload))) {
			urls.add(url.get());
		}
		pool.shutdown();
		// A Set drops duplicates, so a size of 8 means every concurrent upload got its own URL.
		assertThat(urls).hasSize(8);

		// An empty byte array must be refused, and the message arrives through the exception
		// thrown out of perform.
		assertThatThrownBy(() -> mvc.perform(multipart("/api/album/addprofile").file(photo(new byte[0]))
				.header("Authorization", bearer))).hasMessageContaining("file cannot be empty");
	}

	@Test
	void albumsBelongToTheTokensUser() throws Exception {
		// A second user, needed to show that albums follow the token's user.
		String other = register();
		long otherId = call(post("/api/album/sign/getdetails").header("Authorization", other)).getLong("id");
		long ownId = call(post("/api/album/sign/getdetails").header("Authorization", bearer)).getLong("id");
		// The body names the other user's id, yet the album must be created for the token's own
		// user.
		JSONObject album = call(post("/api/album/uploadphoto").header("Authorization", bearer)
				.contentType(MediaType.APPLICATION_JSON).content(new JSONObject().put("albumName", "Mine").put("userId", otherId).toString()));
		assertThat(album.getLong("userId")).isEqualTo(ownId);
		long albumId = album.getLong("albumId");

		// The other user can neither open the album by id nor see it in their own list.
		assertThatThrownBy(() -> mvc.perform(get("/api/album/findbyalbumid/" + albumId).header("Authorization", other)))
				.hasMessageContaining("Album not found");
		// No status check here; only the body must lack this album id.
		assertThat(mvc.perform(get("/api/album/getallphoto").header("Authorization", other)).andReturn().getResponse()
				.getContentAsString()).doesNotContain("\"albumId\":" + albumId + ",");
	}

	@Test
	void albumPathsNeedAToken() throws Exception {
		// Refused with 403 because SecurityConfig sets no login method or entry point for
		// unauthenticated requests.
		mvc.perform(get("/api/album/getallphoto")).andExpect(status().isForbidden());
		mvc.perform(multipart("/api/album/add").file(photo(new byte[] { 1 }))).andExpect(status().isForbidden());
	}
}
