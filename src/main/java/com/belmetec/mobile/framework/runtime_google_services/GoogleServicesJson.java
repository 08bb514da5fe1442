/*
 * Plain data model that Gson fills by reflection, matching each JSON key to a field of the same
 * name. That is why fields use snake_case, and renaming one stops its key from loading.
 */
package com.belmetec.mobile.framework.runtime_google_services;

import java.util.List;

public class GoogleServicesJson {

    /**
     * One element per entry in the JSON client array; Gson leaves this null when the key is
     * absent.
     */
    List<Client> client;
    int configuration_version;
    ProjectInfo project_info;

    public class ProjectInfo {

        String project_id;
        String project_number;
        String firebase_url;
        String storage_bucket;
    }

    public class Client {

        public class ClientInfo {

            String mobilesdk_app_id;
            String android_client_info;
            String package_name;
        }

        public class OAuthClient {

            String client_id;
            int client_type;
        }

        public class ApiKey {

            String current_key;
        }

        public class Services {

            public class AdsService {

                int status;
            }

            public class AnalyticsService {

                int status;
            }

            public class AppInviteService {
                int status;
            }

        }
    }
}
