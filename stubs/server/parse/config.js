// parse-server options for the shop app's Parse server stand-in (settings come from index.js).
const path = require('path');
const { FileSystemAdapter } = require('parse-server');
const StorageAdapter = require('./adapter');
const sms = require('../sms');

module.exports = settings => ({
  appId: settings.appId,
  clientKey: settings.clientKey,
  masterKey: settings.masterKey,
  serverURL: settings.serverURL,
  databaseAdapter: new StorageAdapter({ uri: settings.databaseURI }),
  // Files live on disk under files/<appId> (relative to stubs/server, the working directory).
  filesAdapter: new FileSystemAdapter({ filesSubDirectory: settings.appId }),
  fileUpload: { enableForAnonymousUser: true, enableForAuthenticatedUser: true },
  cloud: path.join(__dirname, '..', 'cloud', 'main.js'),
  enableAnonymousUsers: true,
  enforcePrivateUsers: false,
  allowCustomObjectId: true,
  allowClientClassCreation: false,
  // `logInWith("sms", {id: phone, access_token: code})`: valid when sms.js issued that code for that phone.
  auth: {
    sms: {
      module: {
        validateAppId: () => Promise.resolve(),
        validateAuthData: async authData => {
          if (!sms.check(authData.id, authData.access_token)) {
            throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Invalid SMS code.');
          }
        },
      },
    },
  },
});
