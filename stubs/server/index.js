// Backend stand-in for the shop app: one Node process (express) on 127.0.0.1 serving
//   /parse  the real parse-server on PostgreSQL (config in parse/, Cloud Code in cloud/, seed from ../seed),
//   /sms    the SMS service stand-in's endpoints (sms.js),
//   /v1 /v2 the REST gateway stand-in (gateway/, when present).
// Settings (environment, with defaults):
//   PORT              1337
//   PARSE_APP_ID      shop
//   PARSE_CLIENT_KEY  shop-client
//   PARSE_MASTER_KEY  shop-master
//   PARSE_SERVER_URL  http://localhost:<PORT>/parse   (the address clients use; file URLs point there)
//   DATABASE_URI      postgres://shop:shop@127.0.0.1:5432/shop
const fs = require('fs');
const path = require('path');
const express = require('express');
process.env.PARSE_SERVER_LOGS_FOLDER = process.env.PARSE_SERVER_LOGS_FOLDER || 'null'; // no log files
const { ParseServer } = require('parse-server');
const parseConfig = require('./parse/config');
const seed = require('./parse/seed');
const sms = require('./sms');

process.chdir(__dirname);
const port = Number(process.env.PORT || 1337);
const settings = {
  appId: process.env.PARSE_APP_ID || 'shop',
  clientKey: process.env.PARSE_CLIENT_KEY || 'shop-client',
  masterKey: process.env.PARSE_MASTER_KEY || 'shop-master',
  serverURL: process.env.PARSE_SERVER_URL || `http://localhost:${port}/parse`,
  databaseURI: process.env.DATABASE_URI || 'postgres://shop:shop@127.0.0.1:5432/shop',
};

async function main() {
  const app = express();
  let seeded = false;
  // Health answers "ok" only once the seed is loaded.
  app.get('/parse/health', (req, res, next) => (seeded ? next() : res.status(503).json({ status: 'seeding' })));
  const parse = new ParseServer(parseConfig(settings));
  await parse.start();
  app.use('/parse', parse.app);
  app.use('/sms', sms.router);
  if (fs.existsSync(path.join(__dirname, 'gateway', 'index.js'))) {
    require('./gateway')(app, {
      parseServerURL: settings.serverURL, appId: settings.appId, masterKey: settings.masterKey,
      clientKey: settings.clientKey, port, sms, filesDir: path.join(__dirname, 'files', settings.appId),
    });
  }
  await new Promise(resolve => app.listen(port, '127.0.0.1', resolve));
  await seed({ ...settings, url: `http://127.0.0.1:${port}/parse` });
  seeded = true;
  console.log(`[server] listening on http://127.0.0.1:${port}, Parse at ${settings.serverURL}`);
}

main().catch(err => {
  console.error(err);
  process.exit(1);
});
