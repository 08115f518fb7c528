// Loads the seed (stubs/seed/parse/*.json) through the REST API with the master key.
// Each file maps class names to {fields, classLevelPermissions, rows}; config.json holds the
// ParseConfig params. Idempotent: a missing class is created (read-only for clients unless the
// file says otherwise), a row is created only when its objectId is not there yet, a config key
// only when missing. A File value {"__type": "File", "name": "x.png"} is uploaded from
// stubs/seed/files/x.png when its row or key is created. File URLs in the config are set to this
// server's file address on every start.
const fs = require('fs');
const path = require('path');

const SEED = path.join(__dirname, '..', '..', 'seed');
const READ_ONLY = { find: { '*': true }, get: { '*': true }, count: { '*': true }, create: {}, update: {}, delete: {}, addField: {} };

module.exports = async function seed({ url, serverURL, appId, masterKey }) {
  const call = async (method, route, body, type) => {
    const res = await fetch(url + route, {
      method,
      headers: { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey, 'Content-Type': type || 'application/json' },
      body: body === undefined || type ? body : JSON.stringify(body),
    });
    const json = await res.json();
    if (!res.ok) throw new Error(`${method} ${route}: ${JSON.stringify(json)}`);
    return json;
  };
  const fileURL = name => `${serverURL}/files/${appId}/${encodeURIComponent(name)}`;
  const uploads = {};
  const withFiles = async value => {
    if (Array.isArray(value)) return Promise.all(value.map(withFiles));
    if (!value || typeof value !== 'object') return value;
    if (value.__type === 'File' && !value.url) {
      uploads[value.name] = uploads[value.name] || call('POST', '/files/' + value.name,
        fs.readFileSync(path.join(SEED, 'files', value.name)), 'image/png');
      const { name } = await uploads[value.name];
      return { __type: 'File', name, url: fileURL(name) };
    }
    const out = {};
    for (const key of Object.keys(value)) out[key] = await withFiles(value[key]);
    return out;
  };

  const classes = new Set((await call('GET', '/schemas')).results.map(schema => schema.className));
  const dir = path.join(SEED, 'parse');
  for (const file of fs.readdirSync(dir).filter(f => f.endsWith('.json')).sort()) {
    const data = JSON.parse(fs.readFileSync(path.join(dir, file), 'utf8'));
    if (file === 'config.json') {
      const { params } = await call('GET', '/config');
      const update = {};
      for (const [key, value] of Object.entries(data)) {
        if (!(key in params)) update[key] = await withFiles(value);
        else if (params[key] && params[key].__type === 'File') update[key] = { ...params[key], url: fileURL(params[key].name) };
      }
      await call('PUT', '/config', { params: update });
      continue;
    }
    for (const [className, spec] of Object.entries(data)) {
      if (!className.startsWith('_') && !classes.has(className)) {
        await call('POST', '/schemas/' + className, {
          className, fields: spec.fields || {}, classLevelPermissions: spec.classLevelPermissions || READ_ONLY,
        });
      }
      const rows = spec.rows || [];
      const where = JSON.stringify({ objectId: { $in: rows.map(row => row.objectId) } });
      const found = (await call('GET', `/classes/${className}?keys=objectId&where=${encodeURIComponent(where)}`)).results;
      for (const row of rows.filter(r => !found.some(f => f.objectId === r.objectId))) {
        await call('POST', '/classes/' + className, await withFiles(row));
      }
    }
  }
};
