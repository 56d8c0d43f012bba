package lib.core.app.api;

/** Retrofit service of its host; no screen calls it yet. */
public interface WebsiteService {
}
