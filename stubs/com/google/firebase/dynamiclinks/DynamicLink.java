/*
 * Stand-in for Firebase Dynamic Links' DynamicLink and its builders (only the members the app
 * calls; see FirebaseDynamicLinks). The long link is the domain prefix with the deep link and each
 * platform's parameters in its query; with no shortening service to be had, the "short" link is
 * that long link.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {

        private Uri link;
        private Uri longLink;
        private String domainUriPrefix = "";
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;
        private SocialMetaTagParameters socialMetaTagParameters;

        Builder() {
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            this.socialMetaTagParameters = socialMetaTagParameters;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            Uri.Builder b = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", String.valueOf(link));
            if (androidParameters != null) {
                b.appendQueryParameter("apn", androidParameters.packageName);
            }
            if (iosParameters != null) {
                b.appendQueryParameter("ibi", iosParameters.bundleId);
                if (iosParameters.appStoreId != null) {
                    b.appendQueryParameter("isi", iosParameters.appStoreId);
                }
            }
            SocialMetaTagParameters s = socialMetaTagParameters;
            if (s != null) {
                if (s.title != null) {
                    b.appendQueryParameter("st", s.title);
                }
                if (s.description != null) {
                    b.appendQueryParameter("sd", s.description);
                }
                if (s.imageUrl != null) {
                    b.appendQueryParameter("si", s.imageUrl.toString());
                }
            }
            return new DynamicLink(b.build());
        }

        /** Completes at once: the short link is the long link, its preview the same with d=1. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri shortLink = longLink != null ? longLink : buildDynamicLink().getUri();
            Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            // This task always succeeds, whereas the Firebase Dynamic Links call goes to the
            // Firebase service and its task can fail, for instance with no network.
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }
    }

    public static final class AndroidParameters {

        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {

            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {

        final String bundleId;
        final String appStoreId;

        IosParameters(String bundleId, String appStoreId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
        }

        public static final class Builder {

            private final String bundleId;
            private String appStoreId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId);
            }
        }
    }

    public static final class SocialMetaTagParameters {

        final String title;
        final String description;
        final Uri imageUrl;

        SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {

            private String title;
            private String description;
            private Uri imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description, imageUrl);
            }
        }
    }
}
