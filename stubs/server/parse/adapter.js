// The Postgres storage adapter of parse-server with one fix: when a _User query selects
// `authData`, parse-server adds the Mongo-only keys `_auth_data_<provider>`, which are no
// columns on Postgres, and the query then finds nothing. Those keys are dropped here.
const { PostgresStorageAdapter } = require('parse-server/lib/Adapters/Storage/Postgres/PostgresStorageAdapter');

class StorageAdapter extends PostgresStorageAdapter {
  find(className, schema, query, options) {
    if (options && options.keys) {
      options = { ...options, keys: options.keys.filter(key => !key.startsWith('_auth_data_')) };
    }
    return super.find(className, schema, query, options);
  }
}

module.exports = StorageAdapter;
